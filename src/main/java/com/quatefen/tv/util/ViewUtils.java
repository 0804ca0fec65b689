/*
 * Creates RippleDrawables whose resting layer is a flat base color and whose ripple is a
 * half-transparent copy of a second color, which can be taken from a channel's hex color.
 */
package com.quatefen.tv.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;

import com.quatefen.tv.core.model.Channel;

public class ViewUtils {

    private static ColorDrawable getColorDrawableFromColor(@ColorInt int color) {
        return new ColorDrawable(color);
    }

    /**
     * Keeps black when the channel is null, its color starts with "#fff" ignoring case, or parsing
     * fails. For example, "#FFFFFF" keeps black while "#FF0000" gives red.
     */
    public static RippleDrawable getColorRippleFromChannelLight(@ColorInt int baseColor, Channel channel) {
        int rippleColor = Color.BLACK;
        if ((channel != null)
                && !channel.getHexColor().toLowerCase().startsWith("#fff")) {
            try {
                rippleColor = Color.parseColor(channel.getHexColor());
            } catch (IllegalArgumentException iae) {
            }
        }
        return getColorRippleFromColor(baseColor, rippleColor);
    }

    public static RippleDrawable getColorRippleFromColor(@ColorInt int baseColor, @ColorInt int rippleColor) {
        // Reduce alpha by half.
        float factor = 0.5f;
        // Halves the alpha: an opaque 255 becomes 255 - 127.5 = 127.5, cast down to 127, and max
        // keeps the result from going below zero.
        int alpha = (int) Math.max(Color.alpha(rippleColor) - Color.alpha(rippleColor) * factor, 0);
        rippleColor = Color.argb(alpha,
                Color.red(rippleColor),
                Color.green(rippleColor),
                Color.blue(rippleColor));

        return new RippleDrawable(getPressedColorSelector(baseColor, rippleColor),
                getColorDrawableFromColor(baseColor),
                null);
    }

    private static ColorStateList getPressedColorSelector(@ColorInt int normalColor, @ColorInt int pressedColor) {
        // The single empty state set matches every state, so the ripple always uses pressedColor.
        return new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        pressedColor
                }
        );
    }

}
