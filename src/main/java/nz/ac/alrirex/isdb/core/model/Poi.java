/*
 * A point of interest in an optional category group, with a list of image URLs and its own
 * text-to-speech URL. Its category drives its map icon, its logical key and its equality.
 */
package nz.ac.alrirex.isdb.core.model;

import java.util.Collections;
import java.util.List;

public class Poi extends NamedLocation {
	private static final long serialVersionUID = -1130861007858832720L;

	private String logicalKey;
	private PoiGroup category;
	private String categoryName;
	private List<String> imageUrls;
	private String shapeUrl;
	private String ttsContentUrl;
	
	@Override
	public String getShapeUrl() {
		return this.shapeUrl;
	}
	
	public void setShapeUrl(String shapeUrl) {
		this.shapeUrl = shapeUrl;
	}
	
	@Override
	public String getTtsContentUrl() {
		return ttsContentUrl;
	}
	
	public void setTtsContentUrl(String ttsContentUrl) {
		this.ttsContentUrl = ttsContentUrl;
	}
	
	/**
	 * Chooses the type from the end of the content URL: "intro.mp3" gives AUDIO, "intro.html"
	 * gives TEXT, and a missing URL gives null.
	 */
	@Override
	public ContentItem.MediaType getContentMediaType() {
		final String contentUrl = getContentUrl();
		return contentUrl == null? null :
			contentUrl.endsWith("mp3")? MediaType.AUDIO : MediaType.TEXT;
	}
	
	public List<String> getImageUrls() {
		return imageUrls != null? imageUrls : Collections.<String>emptyList();
	}
	
	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}
	
	/**
	 * An image URL set directly takes priority; otherwise the first URL in the image list is used,
	 * or null when the list is empty. The inherited portrait and icon fallbacks reach this method
	 * through the getter.
	 */
	@Override
	public String getImageUrl() {
		String url = super.getImageUrl();
		if (url == null) {
			url = getImageUrls().isEmpty()? null : getImageUrls().get(0);
		}
		return url;
	}

	/**
	 * The icon comes only from the category and is null when there is no category.
	 */
	@Override
	public String getMapIconUrl() {
		return getCategory() != null
				? getCategory().getMapIconUrl()
				: null;
	}

	public PoiGroup getCategory() {
		return category;
	}

	public void setCategory(PoiGroup category) {
		this.category = category;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * Returns a key for this poi that can be guaranteed to be unique.
	 */
	@Override
	public String getLogicalKey() {
		// The key is built on the first call and kept, so later changes to the category or the id
		// do not alter it. When a category is set, the category's class name and id come first.
		if (logicalKey == null) {
			if (getCategory() != null) {
				logicalKey = getCategory().getClass().getName() + getCategory().getId();
			}
			logicalKey = logicalKey + getClass().getName() + getId();
		}
		return logicalKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Poi)) {
			return false;
		}
		if (!super.equals(o)) return false;

		Poi poi = (Poi) o;

		if (category != null ? !category.equals(poi.category) : poi.category != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (category != null ? category.hashCode() : 0);
		return result;
	}
}
