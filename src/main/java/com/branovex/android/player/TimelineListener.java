package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;

/**
 * A listener that allows receiving Timeline and Period change updates.
 */
public interface TimelineListener {

    /**
     * Called when the timeline has changed.
     *
     * @param newWindow   The new window.
     * @param newManifest The new manifest. May be null.
     */
    public void onTimelineChanged(@NonNull Timeline newWindow, @Nullable Object newManifest);


    /**
     * Called when the period has changed.
     *
     * @param newPeriod The new period.
     */
    public void onPeriodChanged(@Nullable Timeline.Period newPeriod);


}
