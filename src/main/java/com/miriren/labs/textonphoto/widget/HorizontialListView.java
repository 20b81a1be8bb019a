/*
 * An AdapterView that keeps one child per adapter item. The children sit edge to edge from the
 * left padding and are shifted left by mScrollOffset. When the adapter's data changes, the
 * observer sets mDataChanged and asks for a layout. The next onMeasure or onLayout then rebuilds
 * every child through populate, and onLayout works out mMaxScroll before placing the children with
 * scrollRowTo. Drags call scrollRowTo directly. A fling runs the OverScroller, whose position
 * computeScroll passes to scrollRowTo on each frame.
 */
package com.miriren.labs.textonphoto.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A row of its adapter's views that scrolls horizontally by drag or fling. Every item view is
 * created when the adapter is set or its data changes (the lists are short), and a tap on an item
 * calls the OnItemClickListener with that item's position.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by the observer and cleared by populate; while it is true, the children no longer match
     * the adapter.
     */
    private boolean mDataChanged;
    // How far the row is scrolled to the left, 0..mMaxScroll.
    private int mScrollOffset;
    /**
     * Total child width minus the inner width, never below 0: five 100 px children in a 300 px
     * inner width give 200.
     */
    private int mMaxScroll;
    private OverScroller mScroller;
    private GestureDetector mGesture;
    /**
     * Reused for every tap's hit test, so a tap creates no new Rect.
     */
    private final Rect mRect = new Rect();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            // The rebuild happens later, in onMeasure or onLayout, not here.
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated adapter is handled like a changed one: the row is rebuilt from
            // whatever the adapter now reports.
            onChanged();
        }
    };

    public HorizontialListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true lets the detector deliver the rest
                // of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Once a drag starts, the parent can no longer take the touch away, for
                    // example to scroll vertically.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x. From offset 50, moving the
                // finger 20 px left gives 70, and the content moves left.
                scrollRowTo(mScrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward fling (positive velocity) should lower
                // the offset; the fling stays within 0..mMaxScroll.
                mScroller.fling(mScrollOffset, 0, (int) -velocityX, 0, 0, mMaxScroll, 0, 0);
                // computeScroll moves the row while the fling runs.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The child index is used as the adapter position. This holds because populate
                // adds exactly one child per item, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(mRect);
                    // Hit rects are in this view's coordinates, the same ones the event's x and y
                    // use.
                    if (mRect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        // No double-tap detection, so a quick second tap is an item click as well.
        mGesture.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering the old adapter keeps its later changes from triggering a rebuild of
            // this row.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled fully to the left.
        mScrollOffset = 0;
        // Called directly so the row is rebuilt even for a null adapter, which leaves it with no
        // children.
        mObserver.onChanged();
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public View getSelectedView() {
        // This row has no selection: there is no selected view, and setSelection below does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used for children that bring no params: natural width, full row height.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Replaces the children with a fresh view of every adapter item. */
    private void populate() {
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // No view is passed for recycling, so each item gets a fresh view from the adapter.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // addViewInLayout with true adds the child without requesting another layout, because
            // this runs during measure or layout.
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding here as well means the new children are measured in this same pass.
        if (mDataChanged) {
            populate();
        }
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width in the params is used exactly. WRAP_CONTENT and MATCH_PARENT both get
            // UNSPECIFIED, so the child takes its natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Height comes from this view's spec minus vertical padding, following the child's
            // params.height.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, padV, params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With children summing 500 px, 20 px of padding and an AT_MOST 360 spec, the width
        // resolves to 360.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When data changed after measuring, the new children are measured at the current size so
        // they have widths before they are placed.
        if (mDataChanged) {
            populate();
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        mMaxScroll = Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // The current offset is clamped again here, in case the content got narrower.
        scrollRowTo(mScrollOffset);
    }

    /** Moves the row to the given scroll offset (clamped) and lays the children out there. */
    private void scrollRowTo(int offset) {
        // The offset is clamped to 0..mMaxScroll: 250 with a max of 200 becomes 200, and a
        // negative value becomes 0.
        mScrollOffset = Math.max(0, Math.min(offset, mMaxScroll));
        int x = getPaddingLeft() - mScrollOffset;
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Children shorter than the row are centred vertically.
            int y = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, y, x + w, y + h);
            x += w;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the fling still moves. Posting again keeps
        // computeScroll running on each frame until it stops.
        if (mScroller.computeScrollOffset()) {
            scrollRowTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The row takes every touch: drags scroll it and taps become item clicks, even on
        // clickable item views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets each event first; the base handling runs only if the detector
        // did not consume it.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
