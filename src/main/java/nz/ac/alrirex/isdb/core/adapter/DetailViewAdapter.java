package nz.ac.alrirex.isdb.core.adapter;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.viewpagerindicator.CirclePageIndicator;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.design.Decorator;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Document;
import nz.ac.alrirex.isdb.core.model.DocumentSection;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.core.view.DocumentSectionView;

/**
 * Binds one ContentItem to the detail screen's views in the activity. It also scrolls newly
 * expanded document sections into view.
 */
public class DetailViewAdapter implements DocumentSectionView.OnDocumentSectionToggleListener {
    public static final int SCROLL_DELTA = 300; // Amount of pixels to scroll on expand
    private ApiClientActivity activity;

    private ScrollView detailLayout;
    private FrameLayout galleryLayout;
    private LinearLayout descriptionView;
    private ViewPager galleryView;
    private LinearLayout actionPanel;
    private ContentItem contentItem;

    public DetailViewAdapter(ApiClientActivity activity) {
        this.activity = activity;

        // Runs from the constructor, so the activity's content view must already be set. An
        // overriding init runs before the subclass's own fields are initialised.
        init();
    }

    protected void init() {
        detailLayout = (ScrollView) activity.findViewById(R.id.detail_layout);
        galleryLayout = (FrameLayout) activity.findViewById(R.id.gallery_layout);
        descriptionView = (LinearLayout) activity.findViewById(R.id.description);
        galleryView = (ViewPager) activity.findViewById(R.id.gallery);
        actionPanel = (LinearLayout) activity.findViewById(R.id.detail_action_panel);
    }

    /**
     * Rebuilds the description, then the gallery, then the action panel. Subclasses extend the
     * first two.
     */
    protected void onPoiChange() {
        initDescriptionViews();

        initGallery();

        initActionPanel();
    }

    protected void initDescriptionViews() {
        // setContentItem rejects null, so contentItem is null only before the first item is set.
        if (contentItem != null) {
            // Cleared so that a new item's sections replace the previous item's sections instead
            // of being appended to them.
            descriptionView.removeAllViews();

            Document document;
            if (contentItem.getContentMediaType() == ContentItem.MediaType.TEXT) {
                document = activity.getContentApiClient().getDocument(contentItem.getContentUrl());
            } else {
                // TODO: Parse other content
                document = new Document();
            }

            // If the document is empty, notify the user.
            if (document.isEmpty()) {
                // Adds a placeholder section so the description area is never left blank.
                document.addSection(new DocumentSection(activity.getString(R.string.no_content_available)));
            }

            boolean first = true;
            for (DocumentSection section : document.getSections()) {
                boolean hasHeading = section.getHeading() != null;
                DocumentSectionView sectionView = (DocumentSectionView)
                        activity.getLayoutInflater().inflate(R.layout.view_document_section, null);
                sectionView.setDocumentSection(section);
                // Only the first section and sections without a heading start expanded. For
                // example, three headed sections give expanded, collapsed, collapsed.
                sectionView.setCollapsed(hasHeading && !first);
                sectionView.setOnDocumentSectionToggleListener(this);
                descriptionView.addView(sectionView);
                first = false;
            }
        }
    }

    protected void initGallery() {
        // Shows the gallery only for a POI that has a primary image URL. The pager itself pages
        // through getImageUrls.
        if (contentItem instanceof Poi && contentItem.getImageUrl() != null) {
            galleryLayout.setVisibility(View.VISIBLE);

            GroupedPoiPagerAdapter pagerAdapter = new GroupedPoiPagerAdapter((Poi) contentItem,
                    ImageUtils.getImageOptions(ImageUtils.ImageSize.DETAIL));
            galleryView.setAdapter(pagerAdapter);

            CirclePageIndicator pageIndicator = (CirclePageIndicator) activity.findViewById(R.id.gallery_page_indicator);
            // Shows the page dots only when there is more than one image to swipe between.
            if (pagerAdapter.getCount() > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setViewPager(galleryView);
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
        } else {
            galleryLayout.setVisibility(View.GONE);
        }
    }

    protected void initActionPanel() {
        Decorator decorator = AppConfig.getInstance().getAppFactory().getActionPanelDecorator();
        // The decorator is optional, and it is applied to POIs only.
        if (decorator != null && contentItem instanceof Poi) {
            View actionLayout = activity.findViewById(R.id.detail_action_layout);
            decorator.decorate(actionLayout, contentItem);
        }
    }

    public ContentItem getContentItem() {
        return contentItem;
    }

    public void setContentItem(ContentItem contentItem) {
        if (contentItem == null) {
            // Null is rejected so that every rebuild works from a real item.
            throw new NullPointerException("Parameter 'contentItem' is null");
        }

        this.contentItem = contentItem;
        onPoiChange();
    }

    @Override
    public void onExpand(final DocumentSectionView sectionView) {
        // Bounds of the scroll view, used to check what is visible
        final Rect scrollBounds = new Rect();
        // The hit rect is in the parent's coordinates and is compared against the section's
        // content.
        detailLayout.getHitRect(scrollBounds);

        // If the content of the view is not quite visible, smooth scroll so it is
        if (!sectionView.isContentInVisibleRect(scrollBounds)) {
            // We want the expanding view to be larger, so we scroll by a custom value
            detailLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Scroll by the minimum of the default delta and the bottom of the view
                    detailLayout.smoothScrollBy(0, Math.min(SCROLL_DELTA, sectionView.getBottom()));
                }
            });
        }
    }

    @Override
    public void onCollapse(DocumentSectionView sectionView) {
        // Currently do nothing
    }

    /**
     * Add an action to the detail activity's the action panel
     *
     * @param iconResource the id resource of the image asset
     * @param listener     the OnClick listener to be set
     * @return the ImageButton created for the action
     */
    public ImageButton addAction(int iconResource, View.OnClickListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ImageButton button = (ImageButton) inflater.inflate(R.layout.inc_action_button, null);
        button.setImageResource(iconResource);
        button.setOnClickListener(listener);

        // Index 0 puts the most recently added action first.
        actionPanel.addView(button, 0); // Add the button to the beginning of the list

        return button;
    }

    public void hideView(int viewId) {
        // Throws NullPointerException if no view has this id.
        activity.findViewById(viewId).setVisibility(View.GONE);
    }

    public void addOnImageChangeListener(ViewPager.OnPageChangeListener listener) {
        galleryView.addOnPageChangeListener(listener);
    }

    public String getImageUrl(int position) {
        // Returns null unless the gallery is shown. Otherwise the position must be within the
        // adapter's image count.
        if (galleryLayout.getVisibility() == View.VISIBLE) {
            GroupedPoiPagerAdapter adapter = (GroupedPoiPagerAdapter) galleryView.getAdapter();
            return adapter.getImageUrl(position);
        } else {
            return null;
        }
    }

    public ApiClientActivity getActivity() {
        return activity;
    }

    public ScrollView getRootView() {
        return detailLayout;
    }

    public FrameLayout getGalleryLayout() {
        return galleryLayout;
    }

    public LinearLayout getDescriptionView() {
        return descriptionView;
    }
}
