// Small pull-to-refresh stand-in written for this app from its callers (not the original library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container: a refreshing row on top, the refreshable view, a loading row at the bottom.
 * A drag down that starts while the view is at its top runs onPullDownToRefresh; a drag up that starts
 * at its bottom runs onPullUpToRefresh. setRefreshing runs onPullDownToRefresh at once.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullDown() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView headerRow;
    private final TextView footerRow;
    private final T refreshableView;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;

    // drag state: where the gesture started and which pulls it may become
    private float downY;
    private boolean mayPullDown;
    private boolean mayPullUp;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerRow = createRow(context, "正在刷新…");
        footerRow = createRow(context, "正在加载…");
        refreshableView = createRefreshableView(context, attrs);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setVisibility(GONE);
        return row;
    }

    /** Creates the view that is refreshed; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very first content (a pull down may start). */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its very last content (a pull up may start). */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a pull-down refresh now (shows the top row, runs onPullDownToRefresh) unless one is running. */
    public void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefresh(true);
        }
    }

    /** Ends the current refresh: hides both rows and clears the refreshing state. */
    public void onRefreshComplete() {
        refreshing = false;
        headerRow.setVisibility(GONE);
        footerRow.setVisibility(GONE);
    }

    private void startRefresh(boolean pullDown) {
        refreshing = true;
        (pullDown ? headerRow : footerRow).setVisibility(VISIBLE);
        if (listener != null) {
            if (pullDown) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void startGesture(float y) {
        downY = y;
        dragging = false;
        mayPullDown = !refreshing && mode.permitsPullDown() && isReadyForPullDown();
        mayPullUp = !refreshing && mode.permitsPullUp() && isReadyForPullUp();
    }

    /** On a move, decides whether the gesture has become a pull. */
    private boolean checkDrag(float y) {
        float dy = y - downY;
        if (!dragging && !refreshing && ((mayPullDown && dy > touchSlop) || (mayPullUp && dy < -touchSlop))) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: follow the gesture here
                startGesture(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging && !refreshing) {
                    if (mayPullDown && dy > touchSlop) {
                        startRefresh(true);
                    } else if (mayPullUp && dy < -touchSlop) {
                        startRefresh(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
