/*
 * A drawer activity whose only customisation is the list layout used as its content view.
 */
package nz.ac.alrirex.isdb.core.app;

import nz.ac.alrirex.isdb.core.R;

/**
 * Activity displaying news items.
 */
public class NewsActivity extends DrawerActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_list;
    }
}
