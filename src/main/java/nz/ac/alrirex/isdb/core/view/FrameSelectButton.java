/*
 * Image button that carries a URL string, set and read through plain accessors. It adds no drawing
 * or click behaviour of its own, and each constructor passes straight to ImageButton.
 */
package nz.ac.alrirex.isdb.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FrameSelectButton extends ImageButton{

    /**
     * Null until setUrl is called.
     */
    String url;

    public FrameSelectButton(Context context) {
        super(context);
    }

    public FrameSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrameSelectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
