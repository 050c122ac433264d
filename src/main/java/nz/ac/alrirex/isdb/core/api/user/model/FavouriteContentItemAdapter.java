package nz.ac.alrirex.isdb.core.api.user.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

/**
 * Adapter for converting between favourite content items which can be persisted as user data
 * and the content items which are used in the app (e.g. POIs and events).
 */
public class FavouriteContentItemAdapter {

    static final String TAG = "TippleCore";

    /**
     * Stores the runtime class name so that the exact subclass can be recreated later. Renaming or
     * moving a content item class makes favourites stored under the old name fail to convert.
     */
    public FavouriteContentItem fromModel(ContentItem contentItem) {
        if (contentItem == null) {
            throw new NullPointerException("Parameter 'contentItem' must not be null");
        }

        FavouriteContentItem userData = new FavouriteContentItem();
        userData.setItemClass(contentItem.getClass().getName());
        userData.setItemId(contentItem.getId());
        // Only POIs carry a group, so every other item keeps null group fields.
        if (contentItem instanceof Poi) {
            PoiGroup group = ((Poi) contentItem).getCategory();
            if (group != null) {
                userData.setGroupClass(group.getClass().getName());
                userData.setGroupId(group.getId());
            }
        }
        return userData;
    }

    /**
     * A null list gives an empty list. Null elements, the favourites toModel could not convert,
     * are left out.
     */
    public List<FavouriteContentItem> fromModel(List<ContentItem> contentItems) {
        List<FavouriteContentItem> userData = new ArrayList<>();

        if (contentItems != null) {
            for (ContentItem contentItem : contentItems) {
                if (contentItem != null) {
                    userData.add(fromModel(contentItem));
                }
            }
        }

        return userData;
    }

    /**
     * Rebuilds an item that holds only its id and, for POIs, a group with only an id. Both classes
     * need a public no-arg constructor. Returns null after logging when reflection fails.
     */
    public ContentItem toModel(FavouriteContentItem favouriteContentItem) {
        if (favouriteContentItem == null) {
            throw new NullPointerException("Parameter 'contentItem' must not be null");
        }
        try {
            // we create an instance of the former content item class
            ContentItem contentItem = (ContentItem) Class.forName(favouriteContentItem.getItemClass()).newInstance();
            contentItem.setId(favouriteContentItem.getItemId());

            if (favouriteContentItem.getGroupClass() != null && favouriteContentItem.getGroupId() != null && contentItem instanceof Poi) {
                // the content item was a poi and has a group, we recreate that
                PoiGroup group = (PoiGroup) Class.forName(favouriteContentItem.getGroupClass()).newInstance();
                group.setId(favouriteContentItem.getGroupId());
                ((Poi) contentItem).setCategory(group);
            }
            return contentItem;

        } catch (java.lang.InstantiationException ex) {
            logException(favouriteContentItem, ex);
        } catch (IllegalAccessException ex) {
            logException(favouriteContentItem, ex);
        } catch (ClassNotFoundException ex) {
            logException(favouriteContentItem, ex);
        }
        // Reached only after one of the three reflective failures has been logged.
        return null;
    }

    /**
     * Failed conversions are added as null entries, so the result has the same length as the input
     * but may contain nulls.
     */
    public List<ContentItem> toModel(List<FavouriteContentItem> favouriteContentItems) {
        List<ContentItem> appData = new ArrayList<>();

        if (favouriteContentItems != null) {
            for (FavouriteContentItem appEntity : favouriteContentItems) {
                appData.add(toModel(appEntity));
            }
        }
        return appData;
    }

    /**
     * A null id is printed as "null" by %d rather than causing an error.
     */
    private void logException(FavouriteContentItem favouriteContentItem, Exception e) {
        // conversion errors are only logged, the user is not notified
        Log.e(TAG, String.format("Error while converting favourite content item %s (%d): %s",
                favouriteContentItem.getItemClass(), favouriteContentItem.getItemId(), e.getMessage()));
    }

}
