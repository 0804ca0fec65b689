package com.branovex.android.player.filter;

import androidx.annotation.NonNull;

import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.MutableVideoTrack;
import com.branovex.android.player.models.SubtitleTrack;

import java.util.Collection;

/**
 * Filters the track models of the player.
 */
public interface PlayerModelFilter {

    /**
     * Filters the subtitle tracks.
     *
     * @param subtitleTracks all available subtitle tracks.
     */
    void filterSubtitleTracks(@NonNull Collection<SubtitleTrack> subtitleTracks);

    /**
     * Filters the audio tracks.
     *
     * @param audioTracks all available audio tracks.
     */
    void filterAudioTracks(@NonNull Collection<AudioTrack> audioTracks);

    /**
     * Filters the video tracks.
     *
     * @param videoTracks all available video tracks.
     */
    void filterVideoTracks(@NonNull Collection<MutableVideoTrack> videoTracks);

}
