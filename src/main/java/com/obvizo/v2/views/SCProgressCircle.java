/*
 * Draws a spinner by hand: each onDraw paints a filled disc, a full ring and a 90-degree arc on
 * that ring. While spinning, onDraw advances the arc and asks for the next frame, so the animation
 * drives itself. initUI sets the colours and stroke width and belongs before the view is shown;
 * spin and stopSpinning only flip the flag and redraw.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress circle: a rim, a bar background ring and a quarter bar arc, which turns while
 * spinning.
 */
public class SCProgressCircle extends View {

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mSpinning;
    private float mAngle;

    public SCProgressCircle(Context context) {
        super(context);
    }

    public SCProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(int rimColor, int barBackgroundColor, int barColor, int strokeSize) {
        mRimPaint.setColor(rimColor);
        mBarBackgroundPaint.setColor(barBackgroundColor);
        // The rim paint keeps its default FILL style, so the rim is a solid disc under the ring.
        mBarBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBarBackgroundPaint.setStrokeWidth(strokeSize);
        mBarPaint.setColor(barColor);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(strokeSize);
        invalidate();
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBarPaint.getStrokeWidth();
        // Half the smaller side, so the circle fits centred in a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mRimPaint);
        // Inset by half the stroke so the stroke's outer edge meets the disc's edge. For a 100 ×
        // 100 view with stroke 10, the radius is 50 and the rectangle runs from 5 to 95, so the
        // stroke covers 0 to 100.
        RectF ring = new RectF(getWidth() / 2f - radius + stroke / 2, getHeight() / 2f - radius + stroke / 2,
                getWidth() / 2f + radius - stroke / 2, getHeight() / 2f + radius - stroke / 2);
        canvas.drawArc(ring, 0, 360, false, mBarBackgroundPaint);
        // drawArc puts 0 degrees at three o'clock, so subtracting 90 starts the bar at twelve
        // o'clock when mAngle is 0, sweeping a quarter turn clockwise.
        canvas.drawArc(ring, mAngle - 90, 90, false, mBarPaint);
        if (mSpinning) {
            // At 6 degrees a frame a full turn takes 60 frames, and the modulo keeps mAngle from 0
            // to 354. stopSpinning leaves mAngle as it is, so the bar stays where it stopped.
            mAngle = (mAngle + 6) % 360;
            postInvalidateOnAnimation();
        }
    }
}
