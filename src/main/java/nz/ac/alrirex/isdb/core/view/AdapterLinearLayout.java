package nz.ac.alrirex.isdb.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * LinearLayout that shows every item of an adapter at once, one child view per item, without
 * scrolling or view recycling. The orientation comes from the XML.
 */
public class AdapterLinearLayout extends LinearLayout {

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all children with the adapter's views, in item order. The adapter is read once, so
     * later changes to its data are not shown until it is set again.
     */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
