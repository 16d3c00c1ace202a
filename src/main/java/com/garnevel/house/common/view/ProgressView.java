/*
 * Draws a circular countdown: a translucent dark disc with an arc that shrinks from a full circle
 * to nothing as progress falls. startProgress runs the countdown on a new background thread, which
 * lowers currentProgress step by step and asks for redraws with postInvalidate. onDraw turns the
 * ratio of currentProgress to maxProgress into the arc's sweep. The arc color comes only from
 * setPaintColor; until that is called, paintColor is 0, which is fully transparent.
 */
package com.garnevel.house.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private float maxProgress = 100;
    private float currentProgress = 0;

    private final RectF bounds = new RectF();
    private final Paint paint = new Paint();
    private int paintColor;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Counts i down from maxProgress to 0, which is 101 steps for 100. It sleeps time /
     * maxProgress ms before each step, so with time 3000 each step waits 30 ms and the whole run
     * takes about 3 s. At i == 0 the listener is posted to the UI thread. An interrupted sleep
     * skips the rest of the try block for that step, including the listener post when i is 0, but
     * the progress update still runs.
     */
    private void animateProgress(long time, OnProgressFinishListener listener) {
        for (int i = (int) maxProgress; i >= 0; i--) {
            try {
                Thread.sleep((long) (time / maxProgress));
                if (i == 0) {
                    if (listener != null) {
                        post(() -> listener.onFinish());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            currentProgress = i;
            postInvalidate();
        }
    }

    /**
     * maxProgress is reset to 100 so the sweep always runs from a full circle to empty. Each call
     * starts another thread.
     */
    public void startProgress(long time,OnProgressFinishListener listener) {
        maxProgress = 100;
        new Thread(() -> animateProgress(time, listener)).start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The shorter side is used for both width and height so the oval stays a circle, anchored
        // at the top-left corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        // The 4 px inset is half of the 8 px stroke, so the stroked arc, which is centered on the
        // oval's edge, stays inside the drawn area.
        int offset = 4;
        int strokeWidth = 8;
        bounds.left = offset;
        bounds.top = offset;
        bounds.right = width - offset;
        bounds.bottom = height - offset;

        canvas.drawColor(Color.TRANSPARENT);

        paint.setColor(Color.parseColor("#33000000"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(bounds, paint);


        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The arc starts at -90 degrees (12 o'clock) and sweeps counter-clockwise by the remaining
        // fraction. For example, currentProgress 25 of 100 gives a sweep of -90 degrees, a quarter
        // circle.
        canvas.drawArc(bounds,
                -90,
                -(currentProgress / maxProgress) * 360,
                false,
                paint);
    }

    public void setPaintColor(String paintColor) {
        this.paintColor = Color.parseColor(paintColor);
    }
}
