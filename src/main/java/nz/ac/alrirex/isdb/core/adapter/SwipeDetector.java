/*
 * Touch listener that reports vertical swipes to the overridable onSwipeUp and onSwipeDown hooks.
 * It measures the Y distance between finger down and finger up, and only a move larger than
 * MIN_DISTANCE counts.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    static final int MIN_DISTANCE = 150;
    private float yDown;

    protected void onSwipeUp() {
    }

    protected void onSwipeDown() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            // Returning true for ACTION_DOWN is what makes Android deliver the rest of the
            // gesture, including ACTION_UP, to this listener.
            case MotionEvent.ACTION_DOWN: {
                yDown = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float yUp = event.getY();

                // Screen Y grows downward. For example, down at 100 and up at 300 gives deltaY
                // 200, which is above 150 and counts as a swipe down. A move of 150 or less in
                // either direction is not consumed.
                float deltaY = yUp - yDown;

                if (deltaY > MIN_DISTANCE) {
                    onSwipeDown();
                    return true;
                } else if (deltaY < -MIN_DISTANCE) {
                    onSwipeUp();
                    return true;
                }
                break;
            }
        }

        return false;
    }
}
