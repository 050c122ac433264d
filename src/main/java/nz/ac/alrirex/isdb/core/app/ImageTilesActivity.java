/*
 * Shows a three-column grid with one tile per image of each point of interest. onCreate takes
 * whatever the shared content holder holds after super.onCreate and replaces it. Every Poi
 * contributes one ImageToPoi wrapper per image URL, and any item that is not a Poi is dropped. The
 * adapter then draws each tile from the wrapper's own image URL.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

public class ImageTilesActivity extends ListHierarchyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<ContentItem> newContentItems = new ArrayList<ContentItem>();
		ContentItemHolder holder = getContentItemHolder();
		// A Poi with three image URLs becomes three tiles that share its id, name and content URL.
		for(ContentItem item : holder) {
			if(item instanceof Poi) {
				Poi poi = (Poi)item;
				for(String url : poi.getImageUrls()) {
					newContentItems.add(new ImageToPoi(url, poi));
				}
			}
		}
		// The new items are collected in a separate list first, so the holder is not modified
		// while it is being iterated.
		holder.clear();
		holder.addAll(newContentItems);
		((GridView)findViewById(R.id.imageView)).setNumColumns(3);
	}

	/**
	 * Content item that delegates everything to its Poi except the image URL, which is the single
	 * image this tile shows. setId writes through to the Poi, so every tile of that Poi sees the
	 * change.
	 */
	public class ImageToPoi implements ContentItem {

		private String imageUrl;
		private Poi poi;
		private static final long serialVersionUID = -1124120350078210463L;

		public ImageToPoi(String imageUrl, Poi poi) {
			this.imageUrl = imageUrl;
			this.poi = poi;
		}

		@Override
		public int getId() {
			return poi.getId();
		}

		@Override
		public void setId(int id) {
			poi.setId(id);
		}

		@Override
		public String getName() {
			return poi.getName();
		}

		@Override
		public String getTeaser() {
			return poi.getTeaser();
		}

		@Override
		public String getContentUrl() {
			return poi.getContentUrl();
		}

		@Override
		public String getImageUrl() {
			return imageUrl;
		}

		@Override
		public String getPortraitUrl() {
			return poi.getPortraitUrl();
		}

		@Override
		public String getIconUrl() {
			return poi.getIconUrl();
		}

		@Override
		public MediaType getContentMediaType() {
			return poi.getContentMediaType();
		}

		@Override
		public String getTtsContentUrl() {
			return poi.getTtsContentUrl();
		}

		public Poi getPoi() {
			return poi;
		}
	}


	@Override
	protected NamedImageAdapter createImageAdapter() {
		// The provider returns the wrapper's image URL, so each tile shows its own image rather
		// than the Poi's default image.
		NamedImageAdapter adapter = new NamedImageAdapter(R.layout.item_image_tile, getContentItemHolder(), ImageUtils.ImageSize.ICON);
		adapter.setContentItemImageUrlProvider(new NamedImageAdapter.ContentItemImageUrlProvider() {
			@Override
			public String getImageUrl(ContentItem contentItem) {
				return contentItem.getImageUrl();
			}
		});
		return adapter;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_collection;
	}

	@Override
	protected int getDefaultTitle() {
		return R.string.view_image_tiles_title;
	}

	@Override
	protected void updateContentItems(String searchKey, SortKey sortKey, Date fromDate) {
		super.updateContentItems(searchKey, sortKey, fromDate);
	}

}
