/*
 * Ignores the index it is given and always asks ColorProvider for index 0, so items share one
 * color per type and intensity.
 */
package nz.ac.alrirex.isdb.openday.design;

import android.content.Context;

import nz.ac.alrirex.isdb.core.design.ColorProvider;

public class FirstIndexColorProvider extends ColorProvider {

	public FirstIndexColorProvider(Context context) {
		super(context);
	}

	// ############## Superclass methods
	
	@Override
	protected int get(ItemType type, Intensity intensity, int index) {
		return super.get(type, intensity, 0);
	}
}
