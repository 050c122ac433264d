/*
 * Shows one tour on the map: the tour stored under the current-content-item key becomes the poi
 * group, and its points fill the shared content holder. The map shows the marker area, monitors
 * location and shows content locations. An overlay shows the tour's introduction document.
 * Pressing the overlay button records in the app configuration that this tour's introduction is no
 * longer wanted, so isShowOverlay returns false from then on.
 */
package nz.ac.alrirex.isdb.core.app;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.model.Document;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.util.ContentLoader;
import nz.ac.alrirex.isdb.core.view.OverlayView;

public class DiscoverMapActivity extends MapActivity {

	@Override
	protected void configureMapFeatures() {
		getMapHolder().addMapFeatures(MapHolder.MapFeature.SHOW_MARKER_AREA,
				MapHolder.MapFeature.LOCATION_MONITOR,
				MapHolder.MapFeature.SHOW_CONTENT_LOCATIONS);
	}


	@Override
	protected void updateContentItems(String searchKey, SortKey sortKey, Date fromDate) {
		// The holder is cleared before adding, so each update replaces the tour's points instead
		// of appending them.
		Tour tour = (Tour) getSerializable(Constants.CURRENT_CONTENT_ITEM);
		setPoiGroup(tour);
		getContentItemHolder().clear();
		getContentItemHolder().addAll(tour.getPoints());
	}

	@Override
	public void setupOverlay() {
		super.setupOverlay();
		OverlayView overlayLayout = (OverlayView) findViewById(R.id.overlay_layout);
		overlayLayout.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppConfig.getInstance().setTourShowIntroduction((Tour)getPoiGroup(), false);
			}
		});
	}

	@Override
	public View getOverlayContent() {
		LinearLayout layout = null;
		// Returns null when there is no group, no content URL or no loadable document; only
		// otherwise is the tour layout inflated and filled with the group name and the document
		// rendered as HTML.
		if(getPoiGroup() != null && getPoiGroup().getContentUrl() != null) {
			Document document = ContentLoader.loadDocument(getPoiGroup().getContentUrl(), getAssets());
			if (document != null) {
				layout = (LinearLayout) getLayoutInflater().inflate(R.layout.content_tour, null);
				TextView headingView = (TextView) layout.findViewById(R.id.heading);
				headingView.setText(getPoiGroup().getName());
				TextView contentView = (TextView) layout.findViewById(R.id.content);
				contentView.setText(Html.fromHtml(document.asHtmlContent()));
			}
		}
		return layout;
	}

	@Override
	protected boolean isShowOverlay() {
		return getPoiGroup() != null && AppConfig.getInstance().isTourShowIntroduction((Tour)getPoiGroup());
	}

	@Override
	protected boolean isTopLevelActivity() {
		return false;
	}
}
