/*
 * Describes a serializable place that can be drawn on a map, with a key, names, coordinates,
 * radius, shape and icon URLs.
 */
package nz.ac.alrirex.isdb.core.model;

import java.io.Serializable;

public interface MapLocation extends Serializable {
	String getLogicalKey();
	int getId();
	String getName();
	String getShortName();
	Double getLatitude();
	Double getLongitude();
	Float getRadius();
	String getShapeUrl();
	String getMapIconUrl();
	boolean hasLocation();
}
