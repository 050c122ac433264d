/*
 * Clickable text span that starts the activity class it holds, using the tapped view's context;
 * with a null class a tap does nothing.
 */
package nz.ac.alrirex.isdb.core.view;

import android.text.style.ClickableSpan;
import android.view.View;

import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public class ActivitySpan extends ClickableSpan {
    Class<?> clazz;

    public ActivitySpan(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onClick(View widget) {
        if (clazz != null) {
            ActivityUtils.startActivity(widget.getContext(), clazz);
        }
    }
}
