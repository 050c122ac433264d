/*
 * Image view that can outline its bounds with a stroked rectangle drawn over the image. Every
 * constructor prepares one Paint, and the setters change its color and width or toggle the flag
 * that onDraw checks.
 */
package nz.ac.alrirex.isdb.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BorderImageView extends ImageView {

    /**
     * Default stroke width in pixels, used until setBorderWidth replaces it.
     */
    final int STROKE_WIDTH = 4;
    private boolean border = false;
    private Paint borderPaint;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBorderPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBorderPaint();
    }

    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
    }

    public boolean isBorder() {
        return border;
    }

    /**
     * Only stores the flag; the outline shows or hides on the next onDraw pass.
     */
    public void setBorder(boolean border) {
        this.border = border;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isBorder()) {
            // A stroke is centred on the rectangle's edges, so with these bounds about half of its
            // width lies outside the view and is clipped.
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
