package com.branovex.android.player.filter;

import androidx.annotation.NonNull;

/**
 * Checks formats and marks the ones that are filtered out.
 */
public interface TrackFilter {

    /**
     * Checks the given format and adds flags to it if it does not pass the filter.
     */
    void filter(@NonNull FilterFormat format);

}
