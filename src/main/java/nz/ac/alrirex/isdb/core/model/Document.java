/*
 * Collects the sections of an item's content in order and renders them either as one HTML page or
 * as plain text for speech.
 */
package nz.ac.alrirex.isdb.core.model;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * The model containing content of a ContentItem
 *
 */
public class Document {
	List<DocumentSection> sections = new ArrayList<DocumentSection>();
	
	/**
	 * Returns the live list, so changes made through it change the document.
	 */
	public List<DocumentSection> getSections() {
		return sections;
	}
	
	public void addSections(List<DocumentSection> sections) {
		this.sections.addAll(sections);
	}
	
	public void addSection(DocumentSection section) {
		sections.add(section);
	}
	
	public boolean isEmpty() {
		return sections.isEmpty();
	}
	
	public String asHtmlContent() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><body>");
		for (DocumentSection section : getSections()) {
			if (section.getHeading() != null) {
				sb.append("<h2>").append(section.getHeading()).append("</h2>");
			}
			sb.append(section.getContent());
		}
		sb.append("</body></html>");
		return sb.toString();
	}
	
	/**
	 * Each heading and each content block is followed by ". " so that speech pauses between them,
	 * and Html.fromHtml then strips the markup. For example, heading "Intro" with content
	 * "<b>Hi</b>" reads "Intro. Hi. ".
	 */
	public String asTtsContent() {
		StringBuilder sb = new StringBuilder();
		for (DocumentSection section : getSections()) {
			if (section.getHeading() != null) {
				sb.append(section.getHeading()).append(". ");
			}
			sb.append(section.getContent()).append(". ");
		}
		return Html.fromHtml(sb.toString()).toString();
	}
}
