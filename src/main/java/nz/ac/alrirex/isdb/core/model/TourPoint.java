package nz.ac.alrirex.isdb.core.model;

/**
 * 
 * The TourPoints are the individual points within a tour.
 * 
 */

public class TourPoint extends Poi {
	private static final long serialVersionUID = 9215430503928456343L;

	public Tour getTour() {
		// The tour is stored as the category. The cast throws if the category is a plain PoiGroup.
		return (Tour) getCategory();
	}

	public void setTour(Tour tour) {
		setCategory(tour);
	}
}
