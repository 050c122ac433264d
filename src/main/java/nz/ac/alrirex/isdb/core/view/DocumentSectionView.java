/*
 * Vertical section block that shows an optional heading and HTML-rendered body text, with a toggle
 * button that hides or shows the body. Child views are looked up once inflation finishes, so
 * setDocumentSection and setCollapsed rely on the layout already holding views with the
 * heading_layout, heading, toggle_button and paragraph ids. Each collapse or expand swaps the
 * button icon, hides or shows the body, and reports to an optional listener.
 */
package nz.ac.alrirex.isdb.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.DocumentSection;
import nz.ac.alrirex.isdb.core.util.HtmlUtils;

public class DocumentSectionView extends LinearLayout {

    /**
     * Starts expanded; the toggle button inverts this value on each click.
     */
    boolean collapsed = false;
    OnDocumentSectionToggleListener listener = null;

    private FrameLayout headingLayout;
    private TextView heading;
    private ImageButton toggleButton;
    private TextView content;

    public DocumentSectionView(Context context) {
        this(context, null);
    }

    public DocumentSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DocumentSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headingLayout = (FrameLayout) findViewById(R.id.heading_layout);
        heading = (TextView) findViewById(R.id.heading);
        toggleButton = (ImageButton) findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCollapsed(!collapsed);
            }
        });

        content = (TextView) findViewById(R.id.paragraph);
    }

    /**
     * A null heading hides the whole heading row, and the else branch makes it visible again, so a
     * reused view doesn't keep an earlier state.
     */
    public void setDocumentSection(DocumentSection section) {
        if (section.getHeading() == null) {
            headingLayout.setVisibility(GONE);
        } else {
            heading.setText(section.getHeading());
            headingLayout.setVisibility(VISIBLE);
        }

        content.setText(section.getContent() != null ? HtmlUtils.fromHtml(section.getContent()) : "");
        // LinkMovementMethod lets clickable spans inside the rendered text receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Notifies the listener even when the new value equals the current one, since no equality
     * check is made.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        final int toggleImage;
        if (collapsed) {
            toggleImage = R.drawable.ic_expand;
        } else {
            toggleImage = R.drawable.ic_collapse;
        }

        toggleButton.setImageResource(toggleImage);
        content.setVisibility(collapsed ? GONE : VISIBLE);
        if (listener != null) {
            if (collapsed) {
                listener.onCollapse(this);
            } else {
                listener.onExpand(this);
            }
        }
    }

    public void setOnDocumentSectionToggleListener(OnDocumentSectionToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Fills bounds with the visible part of the body text in its own coordinates and returns
     * whether any of it is visible.
     */
    public boolean isContentInVisibleRect(Rect bounds) {
        return content.getLocalVisibleRect(bounds);
    }

    /**
     * Callback fired by setCollapsed with the section that changed.
     */
    public interface OnDocumentSectionToggleListener {

        void onCollapse(DocumentSectionView sectionView);

        void onExpand(DocumentSectionView sectionView);
    }
}
