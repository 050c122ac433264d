/*
 * Supplies the location of each content data set as a string.
 */
package nz.ac.alrirex.isdb.core.api.content;

public interface DataSourceProvider {

    String getPoiDataSource();

    String getPoiGroupDataSource();

    String getNamedLocationsDataSource();

    String getEventDataSource();

}
