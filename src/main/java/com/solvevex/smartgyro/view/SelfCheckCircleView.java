/*
 * Stores a progress value and a colour, each setter invalidating the view. onDraw draws a full
 * light-grey circle and then the coloured arc over it, using one stroked, round-capped paint.
 */
package com.solvevex.smartgyro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The self-check progress ring: a grey track with an arc from the top, clockwise, covering
 * progress percent of it in the progress colour.
 */
public class SelfCheckCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;
    /**
     * Stays grey until setCricleProgressColor is called.
     */
    private int progressColor = Color.GRAY;

    public SelfCheckCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        // The square is centred and inset by half the stroke, so the stroke stays inside the view.
        // For a 200×100 view with a 16px stroke, the oval is left 58, top 8, right 142, bottom 92.
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // The sweep starts at −90°, the top. Progress 25 sweeps 90°, ending at three o'clock.
        // Values above 100 are cut to a full circle.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, 100) / 100, false, paint);
    }
}
