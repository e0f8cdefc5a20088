/*
 * Draws the 27 index letters as equal horizontal bands and turns a finger's position into one of
 * them. onDraw paints every band and highlights the one at choose. dispatchTouchEvent maps the
 * touch's y to a band; when the band changes, it tells the listener, updates the dialog and stores
 * the band in choose, then redraws. Lifting or cancelling clears choose and hides the dialog. The
 * listener and the dialog are both optional and may be set at any time.
 */
package com.solvevex.smartgyro.user.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z and # letter column beside the country list. Touching or dragging over it shows the
 * letter under the finger in the dialog TextView and reports it to the listener.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    /**
     * Index into LETTERS of the highlighted band; -1 while no finger is down, so no band matches
     * it in onDraw.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, e.g. 540 px / 27 = 20 px per band.
        float singleHeight = (float) getHeight() / LETTERS.length;
        // The text fills 80% of a band but never more than 12 dp, so a tall bar does not get huge
        // letters: 20 px bands give 16 px, capped by 12 * density.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().density));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#00A8A8") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // The baseline sits 20% of a band above that band's bottom edge, e.g. 16 px for "A"
            // and 36 px for "B" with 20 px bands.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales y to a band: y 100 in a 540 px bar gives 100 / 540 * 27 = 5, "F". Truncation
        // toward zero maps a point just above the top, such as -0.5, to 0 ("A"), while points
        // below the bottom give 27 or more and are rejected further down.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            // Resetting to -1 lets the same letter fire again on the next touch.
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundColor(0x22000000);
            // Comparing with choose reports a letter once per band entered, not on every move
            // event inside the band.
            if (c != choose && c >= 0 && c < LETTERS.length) {
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[c]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[c]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
                choose = c;
            }
        }
        // Redraws on every event so the highlight and background follow the finger.
        invalidate();
        // Returning true claims the whole gesture, so move and up events keep coming here.
        return true;
    }
}
