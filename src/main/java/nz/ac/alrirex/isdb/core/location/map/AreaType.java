/*
 * Shapes a map area can take: circle or polygon.
 */
package nz.ac.alrirex.isdb.core.location.map;

public enum AreaType {
    Circle,
    Polygon
}
