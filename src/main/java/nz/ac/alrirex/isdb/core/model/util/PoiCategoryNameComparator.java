/*
 * Orders items by category name, taken from the category object when one is set and from the
 * stored category name otherwise.
 */
package nz.ac.alrirex.isdb.core.model.util;

import java.util.Comparator;

import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Poi;

public class PoiCategoryNameComparator<T extends ContentItem> implements Comparator<T> {
	@Override
	public int compare(ContentItem lhs, ContentItem rhs) {
		int retVal = 0;

		if ((lhs instanceof Poi) && (rhs instanceof Poi)) {
			final Poi lhsPoi = (Poi) lhs;
			final Poi rhsPoi = (Poi) rhs;
			final String t1 = lhsPoi.getCategory() != null?
											lhsPoi.getCategory().getName() : lhsPoi.getCategoryName();
			final String t2 = rhsPoi.getCategory() != null?
											rhsPoi.getCategory().getName() : rhsPoi.getCategoryName();

			// A null name sorts before any other name and two nulls compare equal; pairs that are
			// not both Poi objects also compare equal.
			if (!((t1 == null) && (t2 == null))) {
				if (t1 == null) {
					retVal = -1;
				} else if (t2 == null) {
					retVal = 1;
				} else {
					retVal = t1.compareTo(t2);
				}
			}
		}

		return retVal;
	}
}
