/*
 * Hosts a ViewPager it creates itself, whose adapter is a caller's InnerAdapter that multiplies
 * its items into many repeated pages. setData links the adapter back to this pager so pages can
 * reach the title and click listeners, and centres the pager so both directions have room.
 * Positions reported to listeners are always the item index, page % size. Auto scroll is a
 * self-reposting task on the main Handler, stopped on detach and restarted on attach when enabled.
 */
package com.solvevex.smartgyro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A looping image pager: the pages of an InnerAdapter repeat without end in both directions and,
 * when auto scroll is on, move on by one every few seconds.
 */
public class SobLooperPager extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and before the first one.
     */
    private static final long AUTO_SCROLL_DELAY = 3000;
    // each item is repeated this often; a bounded count keeps the ViewPager's scroll offsets in range
    private static final int LOOP_COPIES = 2000;
    private final ViewPager mViewPager;
    private InnerAdapter mInnerAdapter;
    private BindTitleListener mTitleListener;
    private OnItemClickListener mItemClickListener;
    private OnPageChangeListener mPageChangeListener;
    private boolean mIsAutoScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The task reposts itself every time, so it keeps ticking until its callbacks are removed.
     * With one item or none it only waits.
     */
    private final Runnable mAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mInnerAdapter != null && mInnerAdapter.getDataSize() > 1) {
                // A smooth move to the next page. Because the pages repeat, this always has
                // somewhere to go.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mHandler.postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public SobLooperPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The ViewPager is built in code and fills the whole frame.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int size = mInnerAdapter.getDataSize();
                if (mPageChangeListener != null && size > 0) {
                    // Converts the page number to an item index. With 5 items, page 5003 is
                    // reported as 3.
                    mPageChangeListener.onPageChanged(position % size);
                }
            }
        });
    }

    public void setData(InnerAdapter innerAdapter, BindTitleListener listener) {
        mInnerAdapter = innerAdapter;
        mTitleListener = listener;
        // Back-link so instantiateItem can reach this pager's title and click listeners.
        innerAdapter.mPager = this;
        // The adapter is set before toMiddle, because setCurrentItem needs the page count.
        mViewPager.setAdapter(innerAdapter);
        // After every notifyDataSetChanged the pager is centred again, if it is still in the first
        // copy.
        innerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                toMiddle();
            }
        });
        toMiddle();
    }

    /** Starts a looping adapter far from both ends, on a page showing its first item. */
    private void toMiddle() {
        int size = mInnerAdapter.getDataSize();
        if (size > 1 && mViewPager.getCurrentItem() < size) {
            // With 5 items, 5 × 2000 / 2 = 5000, and 5000 % 5 = 0, so the first item shows with
            // about 5000 pages of room each way. A pager already at page 5003 is left where it is,
            // because its current item is not below size.
            mViewPager.setCurrentItem(size * LOOP_COPIES / 2, false);
        }
    }

    public void setmIsAutoScroll(boolean isAutoScroll) {
        mIsAutoScroll = isAutoScroll;
        // Removing first keeps at most one pending task, whether scrolling is being turned on or
        // off.
        mHandler.removeCallbacks(mAutoScrollTask);
        if (isAutoScroll) {
            mHandler.postDelayed(mAutoScrollTask, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window, if the flag is still on.
        setmIsAutoScroll(mIsAutoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer without clearing mIsAutoScroll, so a later attach resumes it.
        mHandler.removeCallbacks(mAutoScrollTask);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public interface BindTitleListener {
        /**
         * Receives the item index, not the page number.
         */
        String getTitle(int position);
    }

    public interface OnItemClickListener {
        /**
         * Receives the item index, not the page number.
         */
        void onItemClick(int position);
    }

    public interface OnPageChangeListener {
        void onPageChanged(int currentPosition);
    }

    /**
     * Gives the pager its pages: getDataSize items, each made by getSubView. With more than one
     * item the pages repeat, so page n shows item n % getDataSize().
     */
    public abstract static class InnerAdapter extends PagerAdapter {
        private SobLooperPager mPager;

        @Override
        public int getCount() {
            int size = getDataSize();
            // With 5 items this gives 10000 pages. One item gives a single page with no looping,
            // and none gives no pages.
            return size > 1 ? size * LOOP_COPIES : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The index is worked out once and captured, so the click reports the item index for
            // this page.
            final int realPosition = position % getDataSize();
            View view = getSubView(container, realPosition);
            if (mPager != null && mPager.mTitleListener != null) {
                // the title names the picture for accessibility; the pager draws no text over it
                view.setContentDescription(mPager.mTitleListener.getTitle(realPosition));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPager != null && mPager.mItemClickListener != null) {
                        mPager.mItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            // The page is added here and removed in destroyItem. getSubView must therefore return
            // a view that has no parent yet.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * The number of real items, before repetition.
         */
        protected abstract int getDataSize();

        /**
         * Makes the view for item position, which runs from 0 to getDataSize() − 1.
         */
        protected abstract View getSubView(ViewGroup container, int position);
    }
}
