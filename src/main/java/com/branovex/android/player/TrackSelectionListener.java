package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.models.VideoTrackQuality;

/**
 * A single-method callback on track selection. videoType is never null, but videoTypeId may be, so
 * callers must not rely on an id.
 */
public interface TrackSelectionListener {
    /**
     * This is called when the track was selected.
     *
     * @param videoType         The selected track, never null.
     * @param trackIndex        The index of the track.
     * @param videoTypeId       The id of the track, may be null.
     * @param streamStartTimeMs Beginning of the corresponding stream in ms.
     * @param streamEndTimeMs   Ending of the corresponding stream in ms.
     */
    void onTrackSelected(@NonNull VideoTrackQuality videoType, int trackIndex, @Nullable String videoTypeId, long streamStartTimeMs, long streamEndTimeMs);
}
