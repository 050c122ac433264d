/*
 * A content item with optional coordinates, radius and map icon, exposed as a map location whose
 * content type is always TEXT.
 */
package nz.ac.alrirex.isdb.core.model;

import android.support.annotation.Nullable;

public class NamedLocation extends BaseContentItem implements MapLocation {
	private static final long serialVersionUID = 6073699538930752841L;
	private Double latitude;
	private Double longitude;
	private Float radius;
	private String mapIconUrl;

	/**
	 * The key joins the class name and the id, so items of different classes that share an id get
	 * different keys.
	 */
	@Override
	public String getLogicalKey() {
		return getClass().getName() + getId();
	}

	@Override
	public ContentItem.MediaType getContentMediaType() {
		return ContentItem.MediaType.TEXT;
	}

	@Override
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	@Override
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	@Override
	public Float getRadius() {
		return radius;
	}

	public void setRadius(Float radius) {
		this.radius = radius;
	}

	/**
	 * A location counts only when both coordinates are set; the radius is not required.
	 */
	@Override
	public boolean hasLocation() {
		return this.latitude != null && this.longitude != null;
	}

	@Nullable
	@Override
	public String getMapIconUrl() {
		return mapIconUrl;
	}

	public void setMapIconUrl(String mapIconUrl) {
		this.mapIconUrl = mapIconUrl;
	}

	/**
	 * Plain named locations have no shape; Poi overrides this.
	 */
	@Nullable
	@Override
	public String getShapeUrl() {
		return null;
	}
}
