/*
 * Centers channel items in a horizontal row and smooth-scrolls between them at an adjustable rate.
 * Equal side padding is derived from the current width, and each smoothScrollToPosition call
 * builds a new scroller that reads the speed field.
 */
package com.quatefen.tv.ui.main.player;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.R;

/**
 * Manages scrolling between channels.
 */
public class ChannelsLinearLayoutManager extends LinearLayoutManager {
    /**
     * Kept to look up the item dimension and to build each scroller.
     */
    private final Context context;
    /**
     * Milliseconds per inch of scrolling, so a larger value makes scrolling slower.
     */
    private float speed = 100;

    public ChannelsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        this.context = context;
    }

    @Override
    public int getPaddingLeft() {
        // Half the free width: with getWidth() 1080 and the dimension at 200 px, 540 - 100 = 440,
        // so an item 200 px wide sits centered at either end of the list. Before layout getWidth()
        // is 0, and the result is -100.
        return Math.round(getWidth() / 2f - context.getResources().getDimension(R.dimen.rv_channels_height) / 2f);
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }


    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(context) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: speed 100 at 320 dpi gives 0.3125, about 313 ms
                        // for 1000 px.
                        return speed / displayMetrics.densityDpi;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Supplies the scroll direction when the target is not yet laid out.
                        return ChannelsLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
