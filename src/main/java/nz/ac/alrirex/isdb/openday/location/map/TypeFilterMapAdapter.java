/*
 * Offers a row of toggle buttons that show or hide map items by type. The constructor loads labels
 * and type ids from two resource arrays. getView binds each button to its label and id. When a
 * button is clicked, the listener walks every map item, matches the item against the button's
 * type, shows or hides it through the MapHolder, and refreshes the map once at the end.
 */
package nz.ac.alrirex.isdb.openday.location.map;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.location.map.MapActionAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.location.map.MapItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.openday.R;

/**
 * A list of toggle buttons that show or hide map items by type.
 */
public class TypeFilterMapAdapter extends MapActionAdapter {
	
	/**
	 * categoryIds and labels are parallel lists, where index i gives a button's type id and label.
	 */
	List<Integer> categoryIds = null;
	List<String> labels = null;
	
	public TypeFilterMapAdapter(MapActivity activity) {
		super(activity);
		// init runs before any adapter call, so the lists are non-null whenever getCount is
		// called.
		init();
	}

	// ############ Superclass methods
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return labels.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		return categoryIds.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String label = labels.get(position);
		Integer categoryId = categoryIds.get(position);
		ToggleButton button;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_map_action, null);
		}
		// This cast needs the item_map_action layout root to be a ToggleButton.
		button = (ToggleButton)convertView;
		
		// The on and off text are the same, so the label never changes with the state.
		button.setTextOn(label);
		button.setTextOff(label);
		button.setTag(categoryId);
		// Every bind marks the button checked, whatever state it had before.
		button.setChecked(true);
		
		button.setOnClickListener(new MapItemFilterListener());
		
		return convertView;
	}
	
	// ############ Internal methods
	
	/**
	 * Check whether the adapter has been initialized.
	 */
	protected boolean isInited() {
		return categoryIds != null && labels != null;
	}
	
	/**
	 * Initialize the filter options and make them accessible.
	 */
	protected void init() {
		// The guard makes repeated calls load the arrays only once.
		if (!isInited()) {
			labels = new ArrayList<String>();
			TypedArray categoryLabels = getResources().obtainTypedArray(R.array.map_filter_labels);
			for (int i = 0; i < categoryLabels.length(); ++i) {
				labels.add(categoryLabels.getString(i));
			}
			categoryLabels.recycle();
			
			categoryIds = new ArrayList<Integer>();
			int[] categories = getResources().getIntArray(R.array.map_filter_categories);
			for (int c : categories) {
				categoryIds.add(c);
			}
			
			// Sanity check that both arrays are of the same length
			if (labels.size() != categoryIds.size()) {
				throw new IllegalStateException("Number of labels is not equal to the number of category IDs");
			}
		}
	}
	
	/**
	 * Shows or hides the map items of the toggled type.
	 */
	class MapItemFilterListener implements View.OnClickListener {
	
		static final String CATEGORY_FACULTY = "Faculties";
		
		@Override
		public void onClick(View view) {
			MapHolder holder = getActivity().getMapHolder();
			// ToggleButton flips its state before onClick runs, so isChecked gives the new state,
			// and true means show.
			boolean visible = ((ToggleButton)view).isChecked();
			Integer typeId = (Integer)view.getTag();
			
			for (MapItem mapItem : getMapItems()) {
				MapLocation location = mapItem.getLocation();
				
				if (location != null && hasType(location, typeId)) {
					if (visible) {
						holder.showItem(mapItem);
					} else {
						holder.hideItem(mapItem);
						// A hidden item drops its marker reference after hideItem.
						mapItem.setMarker(null);
					}
					if (mapItem.getArea() != null) {
						mapItem.getArea().setVisible(visible);
					}
				}
			}
			
			// Refreshing once after the loop applies every show and hide together.
			holder.refresh();
		}
		
		private boolean hasType(MapLocation location, Integer typeId) {
			boolean result;
			// Switching on the Integer tag unboxes it, so a null tag throws NullPointerException.
			switch (typeId) {
				case 0:
					// Type 0 matches only a Poi whose category name is exactly "Faculties".
					result = location instanceof Poi
							&& CATEGORY_FACULTY.equals(((Poi)location).getCategoryName());
					break;
				case 1:
					result = location instanceof Event;
					break;
				case 2:
					// Type 2 compares exact classes, so subclasses of NamedLocation do not match.
					result = location.getClass() == NamedLocation.class;
					break;
				// Any other id matches every location, so for example an id of 5 toggles all
				// located items.
				default:
					// Show anything
					result = true;
			}
			return result;
		}
		
	}
}
