package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.models.VideoTrackQuality;
import com.google.android.exoplayer2.Format;

/**
 * Receives the format changes of the played audio and video, with the selection reason that
 * triggered them (SdkConsts.SelectionReason) and the media time they apply from.
 */
public interface FormatChangeListener {

    /**
     * The video format changed; selectedQuality is the model's quality for it, if there is one.
     */
    void onVideoFormatChange(@NonNull Format format, int trigger, long mediaTimeMs, @Nullable VideoTrackQuality selectedQuality);

    void onAudioFormatChange(@NonNull Format format, int trigger, long mediaTimeMs);
}
