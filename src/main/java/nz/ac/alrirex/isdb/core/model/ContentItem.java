/*
 * Declares a serializable content item with an id, a name, a teaser, content and image URLs, and
 * whether its content is text or audio.
 */
package nz.ac.alrirex.isdb.core.model;

import java.io.Serializable;

public interface ContentItem extends Serializable {
	static enum MediaType {
		TEXT, AUDIO
	}

	MediaType getContentMediaType();
	int getId();
	void setId( int id );
	String getName();
	String getTeaser();
	String getContentUrl();
	String getTtsContentUrl();
	String getImageUrl();
	String getPortraitUrl();
	String getIconUrl();
}
