/*
 * Small replacement for the ViewFlow pager of the taptwo android-viewflow library: it shows the
 * adapter's views one page at a time; a horizontal swipe or fling goes to the next or previous
 * page, setSelection jumps to a page, and a CircleFlowIndicator is told each page change.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

public class ViewFlow extends ViewGroup {

    private CircleFlowIndicator mIndicator;
    private int mCurrent;
    private final Scroller mScroller;
    private VelocityTracker mVelocity;
    private final int mTouchSlop;
    private final int mMinFling;
    private float mDownX, mLastX;
    private boolean mDragging;

    /** Moves the pages on each frame until the scroller settles on mCurrent. */
    private final Runnable mSettle = new Runnable() {
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postDelayed(this, 16);
            } else {
                showPage(false);
            }
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity() * 4;
    }

    /** Builds every page once (each adapter caches and refreshes its own page views). */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        // The library builds only the views near the current page and reuses them as the pages
        // change; this stub builds every page at once and keeps them all.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
        setSelection(0);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        showPage(false);
    }

    /** Jumps to the page at position without animation. */
    public void setSelection(int position) {
        stopSettling();
        mCurrent = Math.max(0, Math.min(position, getChildCount() - 1));
        scrollTo(mCurrent * getWidth(), 0);
        showPage(false);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, getChildMeasureSpec(heightSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurrent * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = ev.getX();
            if (!mScroller.isFinished()) {
                startDrag(mDownX);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                startDrag(ev.getX());
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            endTracking();
            break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            track(ev);
        }
        float x = ev.getX();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                startDrag(x);
            }
            if (mDragging) {
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - x))), 0);
                mLastX = x;
            }
            break;
        case MotionEvent.ACTION_UP:
            int page = mCurrent;
            if (mDragging) {
                mVelocity.computeCurrentVelocity(1000);
                float velocity = mVelocity.getXVelocity();
                if (velocity > mMinFling) {
                    page = mCurrent - 1;
                } else if (velocity < -mMinFling) {
                    page = mCurrent + 1;
                } else if (getWidth() > 0) {
                    page = (getScrollX() + getWidth() / 2) / getWidth();
                }
            }
            snapTo(page);
            endTracking();
            break;
        case MotionEvent.ACTION_CANCEL:
            snapTo(mCurrent);
            endTracking();
            break;
        }
        return true;
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastX = x;
        stopSettling();
        getParent().requestDisallowInterceptTouchEvent(true);
        showPage(true);
    }

    private void snapTo(int page) {
        mCurrent = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = mCurrent * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 400));
        showPage(true);
        post(mSettle);
    }

    private void stopSettling() {
        removeCallbacks(mSettle);
        mScroller.forceFinished(true);
    }

    /** Hides the pages off screen; while moving, the current page's neighbours stay shown. */
    private void showPage(boolean moving) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean shown = i == mCurrent || moving && Math.abs(i - mCurrent) == 1;
            getChildAt(i).setVisibility(shown ? VISIBLE : INVISIBLE);
        }
        if (mIndicator != null) {
            mIndicator.setPage(mCurrent, getChildCount());
        }
    }

    private void track(MotionEvent ev) {
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(ev);
    }

    private void endTracking() {
        mDragging = false;
        if (mVelocity != null) {
            mVelocity.recycle();
            mVelocity = null;
        }
    }
}
