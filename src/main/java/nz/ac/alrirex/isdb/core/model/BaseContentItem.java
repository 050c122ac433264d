/*
 * Holds the fields shared by every content item and serves an image fallback chain: the icon URL
 * falls back to the portrait URL, which falls back to the image URL. Each step goes through the
 * overridable getter, so subclasses such as Poi can supply their own image source. Identity is the
 * runtime class plus the id, and both equals and hashCode use only that.
 */
package nz.ac.alrirex.isdb.core.model;

public abstract class BaseContentItem implements ContentItem {
	private static final long serialVersionUID = -5018240645107176400L;
	private int id;
	private String name;
	private String shortName;
	private String teaser;
	private String contentUrl;
	private String imageUrl;
	private String portraitUrl;
	private String iconUrl;
	
	public BaseContentItem() {}
	
	/**
	 * Rejects a null name, while the no-argument constructor leaves the name null.
	 */
	public BaseContentItem(int id, String name) {
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
		this.id = id;
		this.name = name;
	}
	
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

    public void setName(String name) {
		this.name = name;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	@Override
	public String getTeaser() {
		return teaser;
	}

	@Override
	public String getContentUrl() {
		return contentUrl;
	}
	
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	
	/**
	 * Defaults to the content URL; Poi overrides this with a separately set value.
	 */
	@Override
	public String getTtsContentUrl() {
		return getContentUrl();
	}

	public void setTeaser(String teaser) {
		this.teaser = teaser;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public String getPortraitUrl() { return portraitUrl != null? portraitUrl : getImageUrl(); }
	
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
	
	@Override
	public String getIconUrl() { return iconUrl != null? iconUrl : getPortraitUrl(); }
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	/**
	 * Two items are equal only when they have exactly the same class and the same id; names and
	 * URLs play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		if (!(o instanceof BaseContentItem)) {
			return false;
		}

		BaseContentItem that = (BaseContentItem) o;

		if (id != that.id) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// For id 7 this gives 217 plus the hash of the class name, so items of different classes
		// that share an id usually hash apart.
		int result = id;
		result = 31 * result + getClass().getName().hashCode();
		return result;
	}
	
}
