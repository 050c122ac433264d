package nz.ac.alrirex.isdb.core.model;

import java.util.Date;

/**
 * A Poi that takes place at a given time. Start and end are read from the content JSON in the
 * format "yyyy-MM-dd HH:mm" (see ContentLoader.getGson); either may be null.
 */
public class Event extends Poi {
	private static final long serialVersionUID = 2634880155326227715L;

	private Date start;
	private Date end;
	/**
	 * Free text describing where the event takes place, e.g. a room or building.
	 */
	private String location;

	/**
	 * Public no-arg constructor, needed by Gson and by the favourites, which recreate items by
	 * class name.
	 */
	public Event() {}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
