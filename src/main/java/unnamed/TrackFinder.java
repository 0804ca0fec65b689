package unnamed;

import androidx.annotation.Nullable;

import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.SubtitleTrack;
import com.branovex.android.player.models.VideoTrack;

import java.util.List;

/**
 * Finds the track of a newly selected player model that equals a track picked from an earlier
 * model, or null when the new model has none.
 */
public final class TrackFinder {

    private TrackFinder() {
    }

    @Nullable
    public static AudioTrack findAudioTrack(@Nullable List<AudioTrack> tracks, @Nullable AudioTrack track) {
        return find(tracks, track);
    }

    @Nullable
    public static SubtitleTrack findSubtitleTrack(@Nullable List<SubtitleTrack> tracks, @Nullable SubtitleTrack track) {
        return find(tracks, track);
    }

    @Nullable
    public static VideoTrack findVideoTrack(@Nullable List<VideoTrack> tracks, @Nullable VideoTrack track) {
        return find(tracks, track);
    }

    @Nullable
    private static <T> T find(@Nullable List<T> tracks, @Nullable T track) {
        if (tracks == null || track == null) {
            return null;
        }
        for (T candidate : tracks) {
            if (candidate.equals(track)) {
                return candidate;
            }
        }
        return null;
    }
}
