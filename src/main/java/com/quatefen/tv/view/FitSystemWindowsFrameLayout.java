/*
 * Frame layout that pads itself by the system insets when fitting is switched on and resets to
 * zero padding otherwise. Both the legacy fitSystemWindows callback and onApplyWindowInsets apply
 * the same rule, and setFit or setFitAndConsume change the mode and ask for a fresh inset pass.
 * CONSUME is static, so one setFitAndConsume call arms a single consumption that the first fitting
 * instance to receive insets uses and then clears.
 */
package com.quatefen.tv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.os.BuildCompat;

public class FitSystemWindowsFrameLayout extends FrameLayout {

    /**
     * Stays true until some instance with mFit set handles insets, even if the instance that set
     * it had fit turned off.
     */
    private static boolean CONSUME;
    private boolean mFit;

    public FitSystemWindowsFrameLayout(Context context) {
        super(context);

        mFit = false;
    }

    public FitSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFit = false;
    }

    public FitSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mFit = false;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (mFit) {
            setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Returning true marks the insets as consumed, so the legacy dispatch stops passing
            // them on.
            if (CONSUME) {
                CONSUME = false;
                return true;
            } else {
                return false;
            }
        } else {
            setPadding(0, 0, 0, 0);
            return false;
        }
    }

    public boolean isFit() {
        return mFit;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (mFit) {
            // When BuildCompat.isAtLeastQ() is true, the padding comes from the mandatory system gesture
            // insets instead of the system window insets.
            if (BuildCompat.isAtLeastQ()) {
                setPadding(insets.getMandatorySystemGestureInsets().left, insets.getMandatorySystemGestureInsets().top,
                        insets.getMandatorySystemGestureInsets().right, insets.getMandatorySystemGestureInsets().bottom);
            } else {
                setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            }
            if (CONSUME) {
                CONSUME = false;
                // Consuming the system window insets hands later views insets whose system window
                // values are zero.
                return insets.consumeSystemWindowInsets();
            } else {
                return insets;
            }
        } else {
            setPadding(0, 0, 0, 0);
            return insets;
        }
    }

    public void setFit(boolean fit) {
        mFit = fit;
        // requestApplyInsets only schedules a new pass, so the padding is cleared here at once
        // when fitting is turned off.
        requestApplyInsets();
        if (!mFit) {
            setPadding(0, 0, 0, 0);
        }
    }

    public void setFitAndConsume(boolean fit) {
        CONSUME = true;
        mFit = fit;
        requestApplyInsets();
        if (!mFit) {
            setPadding(0, 0, 0, 0);
        }
    }

}
