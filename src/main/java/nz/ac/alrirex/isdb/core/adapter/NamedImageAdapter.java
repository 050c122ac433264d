/*
 * Shows the items of a ContentItemHolder as list rows. Each row has an optional image, name and
 * teaser. getView inflates a row layout only when no recycled view is passed in, and keeps a
 * ViewHolder in the view's tag. It refills that holder for the current item and then lets an
 * optional Decorator adjust the row. Images load asynchronously through the shared ImageLoader
 * instance, using a URL from the optional provider or else from the item itself. A listener fades
 * each distinct image URL in only on its first completed load.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.design.Decorator;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

/**
 * This class is responsible for displaying a list of ContentItems held by a {@link ContentItemHolder}.
 */
public class NamedImageAdapter extends BaseAdapter {

    /**
     * The listener object belongs to this adapter, but the URLs it has already shown sit in a
     * static list, so every adapter shares one record of them.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ContentItemHolder contentItemHolder;
    private DisplayImageOptions imageOptions;
    private int itemLayoutId;
    private Decorator decorator;
    private ContentItemImageUrlProvider imageUrlProvider;

    public NamedImageAdapter(int itemLayoutId, ContentItemHolder contentItemHolder, ImageUtils.ImageSize imageSize) {
        this.itemLayoutId = itemLayoutId;
        this.contentItemHolder = contentItemHolder;
        // setImageOptions can replace these options later; the new options only reach rows filled
        // on later getView calls.
        this.imageOptions = ImageUtils.getImageOptions(imageSize);
    }

    @Override
    public int getCount() {
        return contentItemHolder.size();
    }

    @Override
    public Object getItem(int position) {
        // When the holder is empty this returns null for any position; otherwise a position
        // outside 0..size-1 throws from the list.
        return contentItemHolder.size() == 0 ? null : contentItemHolder.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the holder's order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItem contentItem = contentItemHolder.get(position);

        // Inflation and the findViewById lookups happen once per row view; a recycled convertView
        // already carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, null);
            ViewHolder holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Because rows are recycled, populate has to set every view it owns each time, or values
        // from the item shown before would remain.
        holder.populate(contentItem, imageOptions);

        // Runs after populate, so whatever the decorator sets on the row overrides the standard
        // name, teaser and image.
        if (decorator != null) {
            decorator.decorate(convertView, contentItem);
        }
        return convertView;
    }

    protected ContentItemHolder getContentItemHolder() {
        return contentItemHolder;
    }

    protected String getImageUrl(ContentItem contentItem) {
        // A provider set with setContentItemImageUrlProvider takes precedence over the item's own
        // URL for every row filled after that.
        return imageUrlProvider != null ? imageUrlProvider.getImageUrl(contentItem) : contentItem.getImageUrl();
    }

    public void setContentItemImageUrlProvider(ContentItemImageUrlProvider imageUrlProvider) {
        this.imageUrlProvider = imageUrlProvider;
    }

    public void setDecorator(Decorator decorator) {
        this.decorator = decorator;
    }

    public void setImageOptions(DisplayImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    /**
     * Subclasses can return a ViewHolder subclass here to bind extra views or change how rows are
     * filled.
     */
    protected ViewHolder createViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView);
    }

    public interface ContentItemImageUrlProvider {
        String getImageUrl(ContentItem contentItem);
    }

    /**
     * View holder, which populates the layout of an entry within a listview.
     */
    protected class ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView teaser;

        /**
         * findViewById returns null when the layout has no view with that id, and each populate
         * step skips its missing view, so a layout may leave out any of the three.
         */
        public ViewHolder(View inflatedView) {
            this.image = (ImageView) inflatedView.findViewById(R.id.image);
            this.name = (TextView) inflatedView.findViewById(R.id.name);
            this.teaser = (TextView) inflatedView.findViewById(R.id.teaser);
        }

        public void populate(ContentItem contentItem, DisplayImageOptions imageOptions) {
            populateName(contentItem);
            populateTeaser(contentItem);
            populateImage(contentItem, imageOptions);
        }

        protected void populateName(ContentItem contentItem) {
            if (contentItem != null && name != null) {
                name.setText(contentItem.getName());
            }
        }

        protected void populateTeaser(ContentItem contentItem) {
            if (teaser != null) {
                String teaserText = contentItem.getTeaser();

                // A blank teaser hides the view. For example, "  " trims to "" and is set to GONE.
                // Otherwise the view is made VISIBLE again, which is needed for recycled rows that
                // were hidden earlier.
                if (teaserText == null || teaserText.trim().isEmpty()) {
                    teaser.setVisibility(View.GONE);
                } else {
                    teaser.setText(teaserText);
                    teaser.setVisibility(View.VISIBLE);
                }
            }
        }

        protected void populateImage(ContentItem contentItem, DisplayImageOptions imageOptions) {
            if (image != null) {
                // The holder is an inner class so it can use the adapter's getImageUrl and shared
                // listener; the loader sets the bitmap later, off the calling thread.
                ImageLoader.getInstance().displayImage(getImageUrl(contentItem), image, imageOptions, animateFirstListener);
            }
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getName() {
            return name;
        }

        public TextView getTeaser() {
            return teaser;
        }
    }

    /**
     * Image Loader Listener
     *
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Synchronized because the loader can call onLoadingComplete from different threads. The
         * list gains one entry per distinct URL and is never cleared, and contains scans it
         * linearly.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a URL fades in over 500 ms; later displays of
                // that URL, in any row or adapter, appear without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Animate the image
                    FadeInBitmapDisplayer.animate(imageView, 500);

                    // Remember it, so it doesn't animate every time it gets shown.
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
