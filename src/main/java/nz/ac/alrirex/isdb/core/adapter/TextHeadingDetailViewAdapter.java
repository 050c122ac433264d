/*
 * Detail view adapter that shows the current item's name in the activity's R.id.name TextView. It
 * looks the view up in init, then sets the text each time onPoiChange fires.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;

/**
 * This HeadingAdapter displays a text heading on detail views.
 *
 */
public class TextHeadingDetailViewAdapter extends DetailViewAdapter {

    private TextView titleView;

    public TextHeadingDetailViewAdapter(ApiClientActivity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        super.init();
        // Stays null if the activity has no such view, and onPoiChange then skips the title.
        titleView = (TextView) getActivity().findViewById(R.id.name);
    }

    @Override
    protected void onPoiChange() {
        super.onPoiChange();

        if (titleView != null && getContentItem() != null) {
            titleView.setText(getContentItem().getName());
        }
    }
}
