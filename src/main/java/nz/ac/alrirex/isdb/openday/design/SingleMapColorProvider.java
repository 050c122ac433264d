/*
 * Builds on the first-index provider and picks the map color array for POI and tour items. The
 * array depends on intensity.
 */
package nz.ac.alrirex.isdb.openday.design;

import android.content.Context;

import nz.ac.alrirex.isdb.openday.R;

public class SingleMapColorProvider extends FirstIndexColorProvider {

	public SingleMapColorProvider(Context context) {
		super(context);
	}

	// ############## Superclass methods
	
	@Override
	protected int getColorArray(ItemType type, Intensity intensity) {
		// Any other item type gets 0, meaning no array.
		int arrayId = 0;
		switch (type) {
			case POI:
			case TOUR:
				arrayId = intensity == Intensity.NORMAL ? R.array.map_colors : R.array.map_colors_light;
				break;
		}
		return arrayId;
	}
}
