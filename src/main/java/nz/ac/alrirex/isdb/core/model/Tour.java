package nz.ac.alrirex.isdb.core.model;

import java.util.List;

/**
 * A series of poi points that form the stops for a tour.
 * 
 */
public class Tour extends PoiGroup {
	private static final long serialVersionUID = -8525552073689542049L;
	private List<TourPoint> points;
	/** Should this tour's points be started automatically as they are reached? */
	private Boolean autoplay;

	/**
	 * Null until points are set.
	 */
	public List<TourPoint> getPoints() {
		return points;
	}
	
	public void setPoints(List<TourPoint> points) {
		this.points = points;
	}

	/**
	 * A null flag counts as false.
	 */
	public boolean isAutoplay() {
		return autoplay != null && autoplay;
	}

	public void setAutoplay(Boolean autoplay) {
		this.autoplay = autoplay;
	}

}
