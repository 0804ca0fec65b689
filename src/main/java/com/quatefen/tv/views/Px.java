package com.quatefen.tv.views;

import android.content.res.Resources;

public class Px {

    /**
     * Converts pixels into density-independent pixels.
     * @param px the length of a dimension in pixels (format int)
     * @return dp the length of the dimension in dips
     */
    public static int toDp(final int px) {
        // Uses the system display density. The cast truncates, e.g. 5 px at density 2.0 gives 2
        // dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

}
