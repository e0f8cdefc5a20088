/*
 * Rebuilds a circular clip path whenever the view's size changes, and applies it around the normal
 * ImageView drawing in onDraw. The only constructor takes an AttributeSet, as layout inflation
 * uses.
 */
package com.solvevex.smartgyro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The circle's radius is half the shorter side. For example, a 200×100 view gets centre
        // (100, 50) and radius 50, leaving the side strips outside it blank.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is saved and restored around super.onDraw, so it does not affect anything drawn
        // on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
