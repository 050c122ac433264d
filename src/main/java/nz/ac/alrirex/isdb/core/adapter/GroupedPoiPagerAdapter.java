/*
 * Pages through a list of image URLs, creating one ImageView per page on demand and handing it to
 * the shared image loader instance to load with the given display options. The URL list is copied
 * at construction, so later changes to the caller's list do not change the page count. The view
 * itself serves as the page key, which is what isViewFromObject compares and destroyItem removes.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.model.Poi;

/**
 * ViewPager's adapter where all of the images from a POI are stored into
 * a list of image views for displays.
 */
public class GroupedPoiPagerAdapter extends PagerAdapter {
    ImageLoader imageLoader = ImageLoader.getInstance();
    List<String> imageUrls = new ArrayList<String>();
    DisplayImageOptions imageOptions;
    ImageView.ScaleType scaleType;

    /**
     * A null scale type leaves each ImageView with its default scaling.
     */
    public GroupedPoiPagerAdapter(List<String> imageUrls, DisplayImageOptions imageOptions,
                                  ImageView.ScaleType scaleType) {
        this.imageOptions = imageOptions;
        this.imageUrls.addAll(imageUrls);
        this.scaleType = scaleType;
    }

    /**
     * Uses every image URL of the POI, with no custom scale type.
     */
    public GroupedPoiPagerAdapter(Poi poi, DisplayImageOptions imageOptions) {
        this(poi.getImageUrls(), imageOptions);
    }

    public GroupedPoiPagerAdapter(List<String> imageUrls, DisplayImageOptions imageOptions) {
        this(imageUrls, imageOptions, null);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        imageLoader.displayImage(imageUrls.get(position), imageView, imageOptions);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * The position must be within 0 to getCount() minus 1, as it indexes the copied list directly.
     */
    public String getImageUrl(int position) {
        return imageUrls.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((ImageView) object);
    }
}
