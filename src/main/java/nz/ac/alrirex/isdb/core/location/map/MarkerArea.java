/*
 * Holds one map area: its AreaType, its bounding box, and a geometry object that is either a
 * PolygonOptions/CircleOptions description or a Polygon/Circle shape. Each of the two geometry
 * getters accepts only one of those stages and throws IllegalStateException on the other.
 * setGeometry swaps one stage for the other. setVisible relies on the type to decide which shape
 * cast to apply.
 */
package nz.ac.alrirex.isdb.core.location.map;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

public class MarkerArea {

    private LatLngBounds boundingBox;

    private Object geometry;

    private AreaType type;

    public MarkerArea(AreaType type, Object geometry, LatLngBounds boundingBox) {
        this.boundingBox = boundingBox;
        this.geometry = geometry;
        this.type = type;
    }

    /**
     * Valid only while the geometry is still an options object; after setGeometry stores a Polygon
     * or Circle, this throws.
     */
    public Object getGeometryOptions() {
        if (geometry instanceof PolygonOptions || geometry instanceof CircleOptions)
            return geometry;
        else
            throw new IllegalStateException(
                    "The geometry does not an instance of PolygonOptions");
    }

    /**
     * Valid only once a Polygon or Circle has been stored; while the geometry is still an options
     * object, this throws.
     */
    public Object getGeometry() {
        if (geometry instanceof Polygon || geometry instanceof Circle)
            return geometry;
        else
            throw new IllegalStateException(
                    "The geometry does not an instance of Polygon");
    }

    public void setGeometry(Object geometry) {
        this.geometry = geometry;
    }

    public AreaType getType() {
        return type;
    }
    
    public void setType(AreaType type) {
        this.type = type;
    }

    public LatLngBounds getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(LatLngBounds boundingBox) {
        this.boundingBox = boundingBox;
    }

    /**
     * The cast is chosen by type, not by the geometry's class, so type and geometry must agree or
     * a ClassCastException follows. Any other type leaves the area unchanged.
     */
    public void setVisible(boolean visible) {
        switch (type) {
        case Polygon:
            ((Polygon) getGeometry()).setVisible(visible);
            break;
        case Circle:
            ((Circle) getGeometry()).setVisible(visible);
            break;
        default:
            break;
        }
    }
}
