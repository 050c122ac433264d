/*
 * Help screen that hands each direct TextView child of its content layout to LayoutRenderHelper.
 * The helper is given a map from link names to the activities they should open.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.util.LayoutRenderHelper;
import nz.ac.alrirex.isdb.openday.R;

public class HelpInfoActivity extends ApiClientActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make clickable links in text view based on links to related activities
        Map<String, Class> links = new HashMap<>(2);
        // Each key is paired with the activity class that LayoutRenderHelper receives for it.
        links.put("events", EventActivity.class);
        links.put("map", nz.ac.alrirex.isdb.core.app.MapActivity.class);
        LayoutRenderHelper layoutRenderHelper = new LayoutRenderHelper(this, links);

        LinearLayout wrapper = (LinearLayout) findViewById(R.id.help_info_content);
        // Only direct children are checked; TextViews nested inside other layouts are not
        // processed.
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                layoutRenderHelper.renderClickableLinks(textView);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help_info;
    }

    @Override
    protected String getTrackScreenName() {
        return "HelpfulInfo";
    }

}
