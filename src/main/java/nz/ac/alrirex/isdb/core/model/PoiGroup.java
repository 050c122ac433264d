/*
 * A named group of points of interest with its own map icon. Groups have no media type, so asking
 * a group for one throws.
 */
package nz.ac.alrirex.isdb.core.model;

import android.support.annotation.Nullable;

public class PoiGroup extends BaseContentItem {
	private static final long serialVersionUID = -7604829684607592480L;
	private String mapIconUrl;

	public PoiGroup() {}

	public PoiGroup(int id, String name) {
		super(id, name);
	}

	@Nullable
	public String getMapIconUrl() {
		return mapIconUrl;
	}

	public void setMapIconUrl(String mapIconUrl) {
		this.mapIconUrl = mapIconUrl;
	}

	@Override
	public ContentItem.MediaType getContentMediaType() {
		throw new UnsupportedOperationException();
	}
}
