package nz.ac.alrirex.isdb.core.api.user.model;

/**
 * The model which is the entity that is persisted as user data.
 * The favourite content item references a content item by its class name and its id.
 */
public class FavouriteContentItem {

    /**
     * The class of the relevant content item.
     */
    private String itemClass;

    /**
     * The relevant content item's id.
     */
    private Integer itemId;

    /**
     * The class of the group containing the content item, if any.
     */
    private String groupClass;

    /**
     * The relevant content item's group id, if any.
     */
    private Integer groupId;

    /**
     * Both group fields stay null unless the item was a POI with a category. The adapter restores
     * a group only when both the group class and the group id are set.
     */
    public String getGroupClass() {
        return groupClass;
    }

    public void setGroupClass(String groupClass) {
        this.groupClass = groupClass;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }
}
