/*
 * Keeps geofence definitions in insertion order and lets them be added, cleared, read by index or
 * iterated, with the iterator coming straight from the backing list.
 */
package nz.ac.alrirex.isdb.core.location.geofence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class GeofenceDefinitionHolder implements Iterable<GeofenceDefinition> {
    private List<GeofenceDefinition> items;

    public GeofenceDefinitionHolder() {
        this.items = new ArrayList<GeofenceDefinition>();
    }

    public void add(GeofenceDefinition definition) {
        items.add(definition);
    }

    public void addAll(Collection<? extends GeofenceDefinition> geoFences) {
        items.addAll(geoFences);
    }

    public void clear() {
        items.clear();
    }

    public int getSize() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless num is from 0 to getSize() minus one.
     */
    public GeofenceDefinition get(int num) {
        return items.get(num);
    }

    @Override
    public Iterator<GeofenceDefinition> iterator() {
        return items.iterator();
    }
}
