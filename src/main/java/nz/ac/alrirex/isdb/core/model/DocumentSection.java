package nz.ac.alrirex.isdb.core.model;

/**
 * One section of a Document: an optional heading and its content, which may carry HTML markup.
 */
public class DocumentSection {
	private String heading;
	private String content;

	public DocumentSection() {}

	/**
	 * A section without a heading.
	 */
	public DocumentSection(String content) {
		this.content = content;
	}

	/**
	 * Null when the section has no heading.
	 */
	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
