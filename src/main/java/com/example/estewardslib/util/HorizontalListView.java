/*
 * Lays out an adapter's rows in one horizontal strip and moves it by the view's own scroll offset.
 * setAdapter and the DataSetObserver set dataChanged, and the next onMeasure rebuilds rows and
 * rowTypes through buildRows; onLayout does the same if no measure came in between. onLayout then
 * places the rows end to end and stores maxScrollX. The touch methods share downX, lastX and
 * dragging: onInterceptTouchEvent decides when a gesture leaves the rows, and onTouchEvent scrolls
 * by finger movement, starts a Scroller fling on release, or reports a tap as an item click.
 * computeScroll applies the fling frame by frame.
 */
package com.example.estewardslib.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的 ListView: the adapter's rows side by side, each as wide as it measures, scrolled
 * sideways by dragging and flinging. A tap on a row calls the OnItemClickListener. When the
 * data changes the rows are rebuilt (reusing the old row views) and the scroll position stays.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by the observer and setAdapter, and cleared at the end of buildRows; while it is true,
     * rows no longer match the adapter.
     */
    private boolean dataChanged;
    /** rows of the current build and their view types, by position */
    private final List<View> rows = new ArrayList<View>();
    /**
     * Runs parallel to rows. buildRows offers an old row as convertView only when the type at the
     * same position matches.
     */
    private final List<Integer> rowTypes = new ArrayList<Integer>();

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained at the first touch event and recycled in endTouch on up or cancel, so each gesture
     * starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;
    /** how far the rows can be scrolled, from the last layout */
    private int maxScrollX;

    /**
     * Both callbacks only mark the rows stale and request a new pass; the rebuild itself waits for
     * the next onMeasure or onLayout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter (or null) replaces the rows and scrolls back to the start.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The old rows came from the previous adapter, so they are dropped rather than kept for
        // reuse. forceFinished stops a running fling so that computeScroll cannot move the new
        // content.
        removeAllViewsInLayout();
        rows.clear();
        rowTypes.clear();
        scroller.forceFinished(true);
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Gets every row from the adapter again, offering the old row of the same type for reuse. */
    private void buildRows() {
        // Copies are needed because rows and rowTypes are cleared below, yet the old views are
        // still wanted as convertView candidates. Example: old types [0,1,0] and a new type 0 at
        // position 1 give null there, and the adapter inflates a fresh row.
        List<View> oldRows = new ArrayList<View>(rows);
        List<Integer> oldTypes = new ArrayList<Integer>(rowTypes);
        removeAllViewsInLayout();
        rows.clear();
        rowTypes.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            // The Integer is unboxed, so types compare by value. Only the row that held the same
            // position is considered, so a row whose position shifted is not reused even when its
            // type matches.
            View convertView = i < oldRows.size() && oldTypes.get(i) == type ? oldRows.get(i) : null;
            View row = adapter.getView(i, convertView, this);
            ViewGroup.LayoutParams lp = row.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // With preventRequestLayout set to true, the row is attached without asking for
            // another layout from inside measure.
            addViewInLayout(row, -1, lp, true);
            rows.add(row);
            rowTypes.add(type);
        }
        dataChanged = false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            buildRows();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (View row : rows) {
            ViewGroup.LayoutParams lp = row.getLayoutParams();
            // A row without a fixed width is measured unconstrained and takes its natural width;
            // MATCH_PARENT width falls here too, since the strip gives rows no bounded width.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // With an exact height, MATCH_PARENT rows get exactly the inner height and other
                // rows at most that. For example, 200 px with 10 px top and bottom padding gives
                // 180.
                int available = Math.max(0, heightSize - verticalPadding);
                childHeightSpec = MeasureSpec.makeMeasureSpec(available,
                        lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            } else {
                // With an AT_MOST or UNSPECIFIED height, the rows choose their own height, and the
                // tallest one decides this view's height below.
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            row.measure(childWidthSpec, childHeightSpec);
            contentWidth += row.getMeasuredWidth();
            contentHeight = Math.max(contentHeight, row.getMeasuredHeight());
        }
        // The content width is the sum of the row widths; resolveSize caps it at an AT_MOST limit
        // or replaces it with an EXACTLY size.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dataChanged) {
            // data changed after the last measure: measure the new rows before placing them
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (View row : rows) {
            row.layout(x, top, x + row.getMeasuredWidth(), top + row.getMeasuredHeight());
            x += row.getMeasuredWidth();
        }
        // For example, three 150 px rows with no padding in a 400 px view end at x = 450, giving
        // maxScrollX 50. Content narrower than the view gives 0.
        maxScrollX = Math.max(0, x + getPaddingRight() - (r - l));
        // Pulls the offset back when the content has shrunk, for example after rows were removed.
        if (getScrollX() > maxScrollX) {
            scrollTo(maxScrollX, 0);
        }
    }

    /**
     * Keeps the offset between 0 and maxScrollX, so neither a drag nor a fling can show empty
     * space past either end.
     */
    private void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min(x, maxScrollX)), 0);
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame applies the scroller's position, clamped, and schedules
        // one more frame until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Takes the gesture from the rows once the finger has moved sideways past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // a tap on a flinging list stops it and belongs to the list
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts, so a vertical move never starts a drag here.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the row
        // that was touched.
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        if (getParent() != null) {
            // Keeps an enclosing scrolling parent from taking the gesture once this view is
            // dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent has already seen this down and may have stopped a fling
                dragging = dragging || !scroller.isFinished();
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    startDrag(x);
                }
                if (dragging) {
                    // Moving the finger left raises the scroll offset. For example, lastX 300 and
                    // x 280 scroll 20 px further into the content.
                    scrollToClamped(getScrollX() + (int) (lastX - x));
                    lastX = x;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Gives the velocity in pixels per second, capped at the system maximum. Its
                    // sign is reversed for the fling because the offset runs opposite to the
                    // finger, and the fling limits of 0 to maxScrollX keep it in range.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScrollX, 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    // No drag means a tap. A down that stopped a fling has already set dragging,
                    // so that tap reports no item click.
                    clickRowAt(ev.getX());
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** x in view coordinates */
    private void clickRowAt(float x) {
        // Adding the scroll offset turns the view x into row layout coordinates. For example, a
        // tap at 40 with scrollX 100 becomes 140 and hits a row with left 120 and right 270. The
        // right edge is exclusive, so a tap on a boundary goes to the right-hand row.
        float contentX = x + getScrollX();
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            if (contentX >= row.getLeft() && contentX < row.getRight()) {
                performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
