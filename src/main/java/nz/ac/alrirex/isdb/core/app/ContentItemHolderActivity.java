/*
 * Lets code reach an activity's content item holder without knowing the activity's concrete class.
 */
package nz.ac.alrirex.isdb.core.app;

import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;

public interface ContentItemHolderActivity {

    ContentItemHolder getContentItemHolder();
}
