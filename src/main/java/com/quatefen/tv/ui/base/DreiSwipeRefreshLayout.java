/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger moves sideways past the
 * system touch slop, which leaves horizontal drags to its children. It also holds back
 * setRefreshing calls made before the first measure pass and applies the last requested value once
 * onMeasure has run.
 */
package com.quatefen.tv.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DreiSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float downX;
    /**
     * Latches per gesture: once a move passes the slop it stays true until the next ACTION_DOWN,
     * so moving back toward the start does not restart interception.
     */
    private boolean dismiss;

    private boolean mMeasured = false;
    private boolean mPreMeasureRefreshing = false;

    public DreiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dismiss = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with a slop of 16 px and a down at x=100, a move to x=120 gives 20 > 16, so
            // every later move in that gesture returns false.
            if (Math.abs(ev.getX() - downX) > touchSlop || dismiss) {
                dismiss = true;
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mMeasured) {
            mMeasured = true;
            // Replays only the last value stored before measuring; earlier requests were
            // overwritten in mPreMeasureRefreshing.
            setRefreshing(mPreMeasureRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Before the first measure the value is only remembered; the superclass sees nothing until
        // onMeasure replays it.
        if (mMeasured) {
            super.setRefreshing(refreshing);
        } else {
            mPreMeasureRefreshing = refreshing;
        }
    }
}
