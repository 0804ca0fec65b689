/*
 * Collects the video, audio, subtitle and thumbnail tracks of the media, plus the selected video
 * quality. The add methods give each track an index before appending it: audio indexes count
 * tracks per renderer type, video and subtitle indexes equal list positions, and thumbnail tracks
 * get no index. selectVideoQualityForFormat searches every video quality for one matching a Format
 * and records the match as the current quality. The getters return read-only views, but the public
 * lists can still be changed directly, which skips the indexing.
 */
package com.branovex.android.player.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;
import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The player model.
 * <p/>
 * This class holds all the information about the media being played.
 */
public class PlayerModel {
    @NonNull
    public final List<VideoTrack> videoTracks = new ArrayList<VideoTrack>();
    @NonNull
    public final List<AudioTrack> audioTracks = new ArrayList<AudioTrack>();
    @NonNull
    public final List<SubtitleTrack> subtitleTracks = new ArrayList<SubtitleTrack>();
    @NonNull
    public final List<ThumbnailDataTrack> thumbnailDataTracks = new ArrayList<ThumbnailDataTrack>();

    @Nullable
    public VideoTrackQuality currentVideoQuality;

    public void addAudioTrack(@NonNull AudioTrack audioTrack) {
        // The index is the number of earlier tracks with the same getType result, so DTS and other
        // audio tracks are numbered separately. Adding Audio, Audio, DtsAudio, Audio gives indexes
        // 0, 1, 0, 2.
        int audioTrackCountForType = 0;
        for (AudioTrack track : this.audioTracks) {
            if(track.getType() == audioTrack.getType()) {
                audioTrackCountForType++;
            }
        }

        audioTrack.setIndex(audioTrackCountForType);

        this.audioTracks.add(audioTrack);
    }

    public void addSubtitleTrack(@NonNull SubtitleTrack subtitleTrack) {
        // The index is taken before the add, so it equals the track's position as long as tracks
        // enter only through this method.
        subtitleTrack.setIndex(this.subtitleTracks.size());
        this.subtitleTracks.add(subtitleTrack);
    }

    public void addThumbnailDataTrack(@NonNull ThumbnailDataTrack x) {
        // Unlike the other add methods, this one sets no index.
        thumbnailDataTracks.add(x);
    }

    public void addVideoTrack(@NonNull VideoTrack videoTrack) {
        videoTrack.setIndex(this.videoTracks.size());
        this.videoTracks.add(videoTrack);
    }

    public void setCurrentVideoQuality(@Nullable VideoTrackQuality currentVideoQuality) {
        this.currentVideoQuality = currentVideoQuality;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        PlayerModel model = (PlayerModel) o;

        // Compares video, audio and subtitle tracks element by element, in order. Thumbnail tracks
        // and the current video quality are ignored, the same as in hashCode.
        VideoTrack[] videoTracks = this.videoTracks.toArray(new VideoTrack[this.videoTracks.size()]);
        VideoTrack[] videoTracks1 = model.videoTracks.toArray(new VideoTrack[model.videoTracks.size()]);
        if(!Arrays.equals(videoTracks, videoTracks1)) {
            return false;
        }

        AudioTrack[] audioTracks = this.audioTracks.toArray(new AudioTrack[this.audioTracks.size()]);
        AudioTrack[] audioTracks1 = model.audioTracks.toArray(new AudioTrack[model.audioTracks.size()]);
        if(!Arrays.equals(audioTracks, audioTracks1)) {
            return false;
        }

        SubtitleTrack[] subtitleTracks = this.subtitleTracks.toArray(new SubtitleTrack[this.subtitleTracks.size()]);
        SubtitleTrack[] subtitleTracks1 = model.subtitleTracks.toArray(new SubtitleTrack[model.subtitleTracks.size()]);
        return Arrays.equals(subtitleTracks, subtitleTracks1);

    }

    public void replaceThumbnailDataTracks(Collection<ThumbnailDataTrack> collection) {
        // Tracks that are not ready are dropped and ready ones are kept, then the whole collection
        // is appended without de-duplication. For example, existing [A ready, B not ready] plus
        // [C] leaves [A, C].
        Iterator<ThumbnailDataTrack> iterator = thumbnailDataTracks.iterator();
        while(iterator.hasNext()) {
            ThumbnailDataTrack existingTrack = iterator.next();
            if(!existingTrack.isReady()) {
                // Remove all previous tracks that are not initialized
                iterator.remove();
            }
        }
        thumbnailDataTracks.addAll(collection);
    }

    @Nullable
    public VideoTrackQuality selectVideoQualityForFormat(Format format) {
        // The first match wins. Tracks are searched in list order, and each track's qualities in
        // getQualities order.
        for (VideoTrack videoTrack : videoTracks) {
            for (VideoTrackQuality videoTrackQuality : videoTrack.getQualities()) {
                if (videoTrackQuality.matchesFormat(format)) {
                    this.currentVideoQuality = videoTrackQuality;
                    return videoTrackQuality;
                }
            }
        }

        // When nothing matches, the current quality is cleared rather than left at its previous
        // value.
        this.currentVideoQuality = null;
        Log.warn("PlayerModel", "Video track change triggered, but no track matches the given format!");
        return null;
    }

    @Override
    public int hashCode() {
        // Uses the same three lists as equals, so equal models produce equal hashes.
        int result = 0;
        result = 31 * result + videoTracks.hashCode();
        result = 31 * result + audioTracks.hashCode();
        result = 31 * result + subtitleTracks.hashCode();
        return result;
    }

    public List<AudioTrack> getAudioTracks() {
        // This is a live read-only view, so tracks added later show through it.
        return Collections.unmodifiableList(this.audioTracks);
    }

    @Nullable
    public VideoTrackQuality getCurrentVideoQuality() {
        return currentVideoQuality;
    }

    @NonNull
    public List<SubtitleTrack> getSideloadedSubtitleTracks() {
        // Copies only the tracks whose isForced is true into a new list, so tracks added later are
        // not reflected in the result.
        ArrayList<SubtitleTrack> sideloadedTracks = new ArrayList<SubtitleTrack>();
        for(SubtitleTrack subtitleTrack: subtitleTracks) {
            if(subtitleTrack.isForced()) {
                sideloadedTracks.add(subtitleTrack);
            }
        }
        return Collections.unmodifiableList(sideloadedTracks);
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return Collections.unmodifiableList(this.subtitleTracks);
    }

    @NonNull
    public List<ThumbnailDataTrack> getThumbnailDataTracks() {
        return Collections.unmodifiableList(this.thumbnailDataTracks);
    }

    public List<VideoTrack> getVideoTracks() {
        return Collections.unmodifiableList(this.videoTracks);
    }
}
