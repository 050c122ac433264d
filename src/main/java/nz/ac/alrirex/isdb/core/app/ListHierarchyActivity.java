/*
 * Shows a collection of content items in an AbsListView grid, where tapping a PoiGroup reopens
 * this same activity one level deeper. It can also show a one-time introduction overlay. onCreate
 * wires the adapter and click listener, then setupOverlay decides from AppConfig whether the
 * overlay appears.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.view.OverlayView;

public abstract class ListHierarchyActivity extends PoiGroupHierarchyActivity {

    OverlayView overlayLayout;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view with id imageView must exist and be an AbsListView, or the cast and the calls
        // below fail.
        AbsListView gridView = (AbsListView) findViewById(R.id.imageView);
        gridView.setAdapter(getImageAdapter());
        gridView.setOnItemClickListener(createContentItemClickListener());
        setupOverlay();
    }

    protected void setupOverlay() {
        overlayLayout = (OverlayView) findViewById(R.id.overlay_layout);
        if (overlayLayout != null) {
            AppConfig appConfig = AppConfig.getInstance();
            Class homeActivity = appConfig.getAppFactory().getHomeActivity();
            // The running class must equal the home activity exactly, so a subclass of it does not
            // count. Clearing the session flag below keeps the intro from reappearing on later
            // creations in the same session.
            if (this.getClass().equals(homeActivity) && appConfig.isShowIntroduction() && appConfig.isSessionShowIntroduction()) {
                // show intro message on home page
                overlayLayout.addContent(getLayoutInflater().inflate(R.layout.content_intro, null));

                Button okButton = (Button) overlayLayout.findViewById(R.id.action_ok);
                if (okButton != null) {
                    okButton.setText(getString(R.string.btn_intro_ok));
                }
                appConfig.setSessionShowIntroduction(false);
            } else {
                overlayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected CollectionContentItemClickListener createContentItemClickListener() {
        return new PoiGroupHierarchyClickListener(this, getContentItemHolder());
    }
}
