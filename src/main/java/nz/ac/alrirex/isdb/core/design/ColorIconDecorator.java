/*
 * Base for decorators, giving subclasses the shared color and icon providers, fetched from the app
 * factory each time an instance is created.
 */
package nz.ac.alrirex.isdb.core.design;

import nz.ac.alrirex.isdb.core.AppConfig;

public abstract class ColorIconDecorator implements Decorator {
    ColorProvider colorProvider =
            AppConfig.getInstance().getAppFactory().getColorProvider();
    IconProvider iconProvider =
            AppConfig.getInstance().getAppFactory().getIconProvider();
}
