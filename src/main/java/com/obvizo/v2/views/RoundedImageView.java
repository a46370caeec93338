/*
 * Clips an ImageView's drawing to a rounded rectangle, rebuilt from the view's current size on
 * every draw. The corner radius is converted from dp once per setImageRadius call.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are rounded by the radius given to setImageRadius (in dp).
 */
public class RoundedImageView extends ImageView {

    private float mRadius;
    private final Path mClip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRadius(int radius) {
        // Converted to pixels here, e.g. 8 dp at density 2 gives 16 px; until this is called the
        // radius is 0 and the corners stay square.
        mRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn inside it; the
        // background, which View draws before onDraw, is not clipped.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
