/*
 * Extends the simple media panel with a scrollable detail view of the current content item, which
 * the user opens and closes by swiping the panel or tapping the swipe button. Opening stretches
 * the panel to match its parent and shows the detail view. Closing collapses the panel to wrap its
 * content and hides the detail view. When the layout transition ends, the title panel is hidden on
 * opening or shown on closing. Setting a content item updates the detail adapter and the share
 * listener's subject and image, and a boolean resource decides whether the share action is added.
 */
package nz.ac.alrirex.isdb.core.media;

import android.animation.LayoutTransition;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.DetailViewAdapter;
import nz.ac.alrirex.isdb.core.adapter.SwipeDetector;
import nz.ac.alrirex.isdb.core.adapter.TextHeadingDetailViewAdapter;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.app.share.ShareContentItemListener;
import nz.ac.alrirex.isdb.core.model.ContentItem;

public class DetailViewMediaPanel extends SimpleMediaPanel {

  protected final ShareContentItemListener shareContentListener;

  protected final ScrollView detailView;

  protected DetailViewAdapter detailViewAdapter;

  public DetailViewMediaPanel(ApiClientActivity activity, int mediaPanelId) {
    super(activity, mediaPanelId);

    // Initialise the detail view of content items
    detailViewAdapter = new TextHeadingDetailViewAdapter(activity);
    detailViewAdapter.hideView(R.id.action_up);

    detailView = detailViewAdapter.getRootView();
    // The detail view starts hidden, so the panel opens collapsed.
    detailView.setVisibility(View.GONE);
    // Runs only after detailViewAdapter and detailView are assigned, since it registers a touch
    // listener on detailView.
    setupDetailView();

    // Initialise the facebook share listener
    shareContentListener = new ShareContentItemListener(activity);
    // Comes after shareContentListener is created, because the added action and page listener both
    // use it.
    setupShareAction();
  }

  @Override
  protected void setupMediaPlayer() {
    super.setupMediaPlayer();

    // Register the swipe up/down handler on the media panel
    panelView.setOnTouchListener(new SwipeDetector() {
      @Override
      protected void onSwipeUp() {
        showMediaContent();
      }

      @Override
      protected void onSwipeDown() {
        hideMediaContent();
      }
    });

  }

  /**
   * Must be called after adapter has been initalised
   */
  protected void setupDetailView() {
    detailView.setOnTouchListener(new SwipeDetector() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        ScrollView scrollView = (ScrollView) view;

        // Swipes are detected only while the view is scrolled to the top, so inside scrolled
        // content a gesture just scrolls.
        if (scrollView.getScrollY() == 0) {
          super.onTouch(view, event);
        }

        // Every event still reaches the ScrollView so it keeps scrolling, and its result is what
        // this listener returns.
        return scrollView.onTouchEvent(event);
      }

      @Override
      protected void onSwipeDown() {
        hideMediaContent();
      }
    });

    final ImageButton swipeButton = (ImageButton) activity.findViewById(R.id.action_swipe);
    // The panel handles the button's click itself, and onClick toggles the detail view.
    swipeButton.setOnClickListener(this);
  }

  private void setupShareAction() {
    if (activity.getResources().getBoolean(R.bool.detail_facebook)) {
      detailViewAdapter.addAction(R.drawable.ic_action_share, shareContentListener);
      // As the user pages through images, the share listener's image follows the selected page.
      detailViewAdapter.addOnImageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          shareContentListener.setImageUrl(detailViewAdapter.getImageUrl(position));
        }
      });
    }
  }

  @Override
  public void setContentItem(ContentItem contentItem) {
    super.setContentItem(contentItem);

    detailViewAdapter.setContentItem(contentItem);

    // Requires a non-null content item, whose name and image become the share subject and image.
    shareContentListener.setSubject(contentItem.getName());
    shareContentListener.setImageUrl(contentItem.getImageUrl());
  }


  protected void hideMediaContent() {
    detailView.setVisibility(View.GONE);
    // The title panel is shown only when the transition ends, so it reappears once the panel has
    // collapsed.
    final LayoutTransition mainLayoutTransition = panelView.getLayoutTransition();
    mainLayoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
      @Override
      public void startTransition(LayoutTransition transition,
          ViewGroup container, View view, int transitionType) {
      }

      @Override
      public void endTransition(LayoutTransition transition,
          ViewGroup container, View view, int transitionType) {
        final View titlePanel = activity.findViewById(R.id.media_title_panel);
        titlePanel.setVisibility(View.VISIBLE);
      }
    });

    final ViewGroup.LayoutParams layoutParams =  panelView.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Reassigning the params applies the new height, collapsing the panel to the size of its
    // content.
    panelView.setLayoutParams(layoutParams);
  }

  protected void showMediaContent() {
    detailView.setVisibility(View.VISIBLE);

    final LayoutTransition mainLayoutTransition = panelView.getLayoutTransition();
    mainLayoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
      @Override
      public void startTransition(LayoutTransition transition,
          ViewGroup container, View view, int transitionType) {
      }

      @Override
      public void endTransition(LayoutTransition transition,
          ViewGroup container, View view, int transitionType) {
        final View titlePanel = activity.findViewById(R.id.media_title_panel);
        // INVISIBLE rather than GONE, so the title keeps its space in the layout.
        titlePanel.setVisibility(View.INVISIBLE);
      }
    });

    final ViewGroup.LayoutParams layoutParams =  panelView.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    // Matching the parent's height expands the panel over its container.
    panelView.setLayoutParams(layoutParams);
  }

  @Override
  public void onClick(View view) {
    if (R.id.action_swipe == view.getId()) {
      // The detail view's visibility is the open or closed state: if it is visible the tap closes
      // it, otherwise the tap opens it.
      if (detailView.getVisibility() == View.VISIBLE) {
        hideMediaContent();
      } else {
        showMediaContent();
      }
    } else {
      // All other clicks fall through to the superclass's handling.
      super.onClick(view);
    }
  }
}
