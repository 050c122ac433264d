/*
 * Static helpers that filter and sort lists of content items for the API clients. searchData
 * filters by POI group and a case-insensitive name substring. sortData orders in place by a named
 * field and reverses the list for descending order.
 */
package nz.ac.alrirex.isdb.core.api;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.model.util.PoiCategoryNameComparator;
import nz.ac.alrirex.isdb.core.util.NameComparator;

public class ContentItemUtils {
    static final String TAG = "TippleCore";
    public static final String EMPTY_SEARCH = "";

    public static <T extends ContentItem> List<T> searchData(List<T> contentItems, String searchKey) {
        return searchData(contentItems, null, searchKey);
    }

    @NonNull
    public static <T extends ContentItem> List<T> searchData(List<T> contentItems, PoiGroup poiGroup, String searchKey) {
        String poiGroupName = null;
        if (poiGroup != null) {
            poiGroupName = poiGroup.getName().toLowerCase();
        }

        // searchKey must not be null here; the API client replaces null with EMPTY_SEARCH before
        // calling.
        searchKey = searchKey.toLowerCase();

        List<T> filteredPois = new ArrayList<>();
        if (poiGroup != null || !EMPTY_SEARCH.equals(searchKey)) {
            for (T contentItem : contentItems) {
                // Once filtering is active, items that are not Poi instances, and POIs without a
                // category, are never added to the result.
                if (contentItem instanceof Poi) {
                    Poi poi = (Poi) contentItem;
                    if (poi.getCategory() != null) {
                        String poiCategory = poi.getCategory().getName().toLowerCase();
                        boolean hasPoiGroup = poiGroup == null || poiGroupName.equals(poiCategory);
                        boolean hasSearchKey = contentItem.getName().toLowerCase().contains(searchKey);

                        if (hasPoiGroup && hasSearchKey) {
                            filteredPois.add(contentItem);
                        }

                    } else {
                        Log.e(TAG, "POI was't assigned a POI group");
                    }
                }
            }
        } else {
            filteredPois.addAll(contentItems);
        }
        return filteredPois;
    }

    public static void sortData(List<? extends ContentItem> contentItems, SortKey sortKey) {
        if (sortKey != null) {
            Comparator<ContentItem> comparator = null;

            // A field with no matching case leaves comparator null, and the list stays unchanged.
            switch (sortKey.getField()) {
                case "NAME":
                    comparator = new NameComparator();
                    break;
                case "DATE":
                    comparator = new Comparator<ContentItem>() {

                        @Override
                        public int compare(ContentItem lhs, ContentItem rhs) {
                            if (lhs instanceof Event && rhs instanceof Event) {
                                return ((Event) lhs).getStart().compareTo(((Event) rhs).getStart());
                            }
                            // Pairs that are not both Events compare as equal; Collections.sort is
                            // stable, so those keep their relative order.
                            return 0;
                        }
                    };
                    break;
                case "LOCATION":
                    comparator = new Comparator<ContentItem>() {

                        @Override
                        public int compare(ContentItem lhs, ContentItem rhs) {
                            if (lhs instanceof Event && rhs instanceof Event) {
                                return ((Event) lhs).getLocation().compareTo(((Event) rhs).getLocation());
                            }
                            return 0;
                        }
                    };
                    break;
                case "CATEGORY":
                    comparator = new PoiCategoryNameComparator<>();
                    break;
            }

            if (comparator != null) {
                Collections.sort(contentItems, comparator);
                // Descending order is produced by sorting ascending and then reversing the whole
                // list.
                if (sortKey.getOrder() == SortOrder.DESC) {
                    Collections.reverse(contentItems);
                }
            }
        }
    }
}
