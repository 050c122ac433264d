/*
 * Returns fixed asset-relative JSON paths for the POI, POI group, named location and event data
 * sets.
 */
package nz.ac.alrirex.isdb.core.api.content;

public class AssetDataSourceProvider implements DataSourceProvider {

    @Override
    public String getPoiDataSource() {
        return "content/locations.json";
    }

    @Override
    public String getPoiGroupDataSource() {
        return "content/categories.json";
    }

    @Override
    public String getNamedLocationsDataSource() {
        return "content/named_locations.json";
    }

    @Override
    public String getEventDataSource() {
        return "events/locations.json";
    }
}
