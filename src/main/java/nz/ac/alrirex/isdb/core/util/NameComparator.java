/*
 * Orders content items by name, ignoring case; items with null names sort last and null items
 * throw IllegalArgumentException.
 */
package nz.ac.alrirex.isdb.core.util;

import java.util.Comparator;

import nz.ac.alrirex.isdb.core.model.ContentItem;

/**
 * Compares two ContentItems by their name field.
 */
public class NameComparator implements Comparator<ContentItem>{
    @Override
    public int compare(ContentItem c1, ContentItem c2) {
        if(c1 == null || c2 == null) {
            throw new IllegalArgumentException("At least one argument is null");
        }

        // Example: names null and "b" give 1, so the unnamed item follows "b"; two null names
        // compare equal.
        if(c1.getName() == null && c2.getName() == null) {
            return 0;
        } else if(c1.getName() == null) {
            return 1;
        } else if(c2.getName() == null) {
            return -1;
        } else {
            return c1.getName().compareToIgnoreCase(c2.getName());
        }
    }
}
