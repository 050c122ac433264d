package nz.ac.alrirex.isdb.openday.location.map;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.location.map.MapActionAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapItem;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.openday.R;

/**
 * A list of buttons that filter map items by category.
 */
public class CategoryFilterMapAdapter extends MapActionAdapter {
	
	/**
	 * Parallel lists, where position i of labels pairs with position i of categoryIds. init
	 * rejects unequal lengths.
	 */
	List<Integer> categoryIds = null;
	List<String> labels = null;
	
	public CategoryFilterMapAdapter(MapActivity activity) {
		super(activity);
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
		Button button;
		
		// Only a missing view is inflated. Text, tag and listener are set on every view, so a
		// passed-in convertView shows this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_map_action, null);
		}
		button = (Button)convertView;
		
		button.setText(label);
		// The tag carries the category id that MapItemFilterListener reads back on click.
		button.setTag(categoryId);
		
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
		if (!isInited()) {
			labels = new ArrayList<String>();
			// A TypedArray must be recycled after reading, which happens once the labels are
			// copied out.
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
				// This is thrown from the constructor, so the adapter cannot be built from
				// unpaired resource arrays.
				throw new IllegalStateException("Number of labels is not equal to the number of category IDs");
			}
		}
	}
	
	/**
	 * Shows only the map items of the clicked category; category 0 shows all.
	 */
	class MapItemFilterListener implements Button.OnClickListener {
	
		@Override
		public void onClick(View view) {
			Integer filterCategoryId = (Integer)view.getTag();
			
			for (MapItem mapItem : getMapItems()) {
				
				// Items whose location is not a Poi yield null here and keep their current
				// visibility.
				Poi location = mapItem.getLocation(Poi.class);
				
				if (location != null) {
					PoiGroup category = location.getCategory();
					// An item without a category stays visible under every filter. Id 0 shows
					// every Poi item.
					boolean visible = category == null || filterCategoryId == 0
							|| filterCategoryId.equals(category.getId());
					
					// Marker and area are each optional, so each is changed only if present.
					if (mapItem.getMarker() != null) {
						mapItem.getMarker().setVisible(visible);
					}
					if (mapItem.getArea() != null) {
						mapItem.getArea().setVisible(visible);
					}
				}
			}
		}
		
	}
}
