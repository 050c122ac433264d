package nz.ac.alrirex.isdb.core.api;

/**
 * The field to sort content items by (e.g. "NAME", "DATE", "LOCATION", "CATEGORY"; see
 * ContentItemUtils.sortData) and the order to sort them in.
 */
public class SortKey {
    private final String field;
    private final SortOrder order;

    public SortKey(String field, SortOrder order) {
        this.field = field;
        this.order = order;
    }

    public String getField() {
        return field;
    }

    public SortOrder getOrder() {
        return order;
    }
}
