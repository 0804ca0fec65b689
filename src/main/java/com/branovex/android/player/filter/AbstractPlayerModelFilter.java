/*
 * Gives every PlayerModelFilter method an empty body, so a subclass overrides only the track kinds
 * it wants to filter and the other collections pass through unchanged.
 */
package com.branovex.android.player.filter;

import androidx.annotation.NonNull;

import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.MutableVideoTrack;
import com.branovex.android.player.models.SubtitleTrack;

import java.util.Collection;

/**
 * Dummy implementation of PlayerModelFilter.
 *
 */
public abstract class AbstractPlayerModelFilter implements PlayerModelFilter {

    /**
     * Nothing is returned, so an override filters by changing the given collection in place.
     */
    @Override
    public void filterSubtitleTracks(@NonNull Collection<SubtitleTrack> subtitleTracks) {

    }

    @Override
    public void filterAudioTracks(@NonNull Collection<AudioTrack> audioTracks) {

    }

    @Override
    public void filterVideoTracks(@NonNull Collection<MutableVideoTrack> videoTracks) {

    }
}
