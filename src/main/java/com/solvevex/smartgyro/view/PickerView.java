/*
 * Keeps a list of strings, a selected index and a pixel drag offset. Touch moves change the
 * offset, and whenever it passes half an item the index shifts by one while the offset is
 * corrected by a whole item. onDraw places every item by its distance from the selected one plus
 * the offset, shrinking and fading it with distance from the centre line.
 */
package com.solvevex.smartgyro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The selected item is drawn large in the middle and its
 * neighbours smaller and fainter above and below; a vertical drag moves the selection, and on
 * release the wheel settles on the nearest item.
 */
public class PickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The row pitch (40dp) and the full text size (22dp) are converted to pixels once, in the
     * constructor.
     */
    private final float itemHeight;
    private final float textSize;
    private List<String> data = new ArrayList<>();
    private int currentSelected;
    /** How far the wheel is dragged from the selected item's resting place, in pixels. */
    private float offset;
    private float lastY;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textSize = 22 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the items and selects the middle one. */
    public void setData(List<String> data) {
        this.data = data;
        // Picks the middle item: 5 items give index 2, 4 items give 2, and an empty list leaves 0.
        currentSelected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    /** The index of the selected item in the list given to setData. */
    public int getCurrentSelected() {
        return currentSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // At density 2 (itemHeight 80px), the item two after the selected one, with zero
            // offset, sits 160px below the centre.
            float y = centerY + (i - currentSelected) * itemHeight + offset;
            // 1 at the centre line, falling to 0 three items away.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (3 * itemHeight));
            if (scale == 0f) {
                continue;
            }
            // Worked example at itemHeight 80: an item 80px from the centre has scale 1 − 80/240 ≈
            // 0.67, so its text is 22dp × 0.87 and its alpha is about 170.
            paint.setTextSize(textSize * (0.6f + 0.4f * scale));
            paint.setColor(Color.argb((int) (255 * scale), 0x33, 0x33, 0x33));
            // The baseline is shifted by half of ascent plus descent (ascent is negative), so the
            // glyphs are centred on y instead of sitting on it.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger's movement since the previous event.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier items to the centre, dragging up later ones.
                while (offset > itemHeight / 2 && currentSelected > 0) {
                    currentSelected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && currentSelected < data.size() - 1) {
                    currentSelected++;
                    offset += itemHeight;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling is an immediate jump with no animation. The index already points at the
                // nearest item, so clearing the offset redraws it centred.
                offset = 0;
                break;
        }
        invalidate();
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
