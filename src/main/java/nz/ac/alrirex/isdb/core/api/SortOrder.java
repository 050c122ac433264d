/*
 * Direction of a sort, read by ContentItemUtils.sortData.
 */
package nz.ac.alrirex.isdb.core.api;

public enum SortOrder {
    ASC, DESC
}
