package nz.ac.alrirex.isdb.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nz.ac.alrirex.isdb.core.R;

/**
 * Vertical panel laid over an activity's content, for an introduction, a teaser or the exit
 * message. Its children come from inflated XML and must carry the ids overlay_content_layout (the
 * LinearLayout that holds the content) and action_ok (the button that hides the panel).
 */
public class OverlayView extends LinearLayout {

    private LinearLayout contentLayout;
    private OnClickListener buttonClickListener = null;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Takes the taps that land on the panel, so the views underneath do not get them while
        // the overlay is shown.
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation finishes, so they are looked up here.
        contentLayout = (LinearLayout) findViewById(R.id.overlay_content_layout);
        findViewById(R.id.action_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first, so the listener sees the overlay already gone.
                setVisibility(GONE);
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Replaces whatever the content area held with the given view and shows the overlay. The view
     * spans the width of the panel.
     */
    public void addContent(View content) {
        contentLayout.removeAllViews();
        contentLayout.addView(content, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
    }

    /**
     * Sets the listener called after the OK button has hidden the overlay. Null removes it.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        this.buttonClickListener = listener;
    }
}
