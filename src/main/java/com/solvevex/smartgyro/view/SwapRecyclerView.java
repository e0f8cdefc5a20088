/*
 * A RecyclerView subclass that adds nothing. Its one constructor takes an AttributeSet, for layout
 * inflation.
 */
package com.solvevex.smartgyro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The NFC screen's card list. Nothing in the code calls more than a RecyclerView offers.
 */
public class SwapRecyclerView extends RecyclerView {

    public SwapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
