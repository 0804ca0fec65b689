/*
 * Rebuilds the thumbnail segment list from the player's thumbnail tracks. refreshSegments picks a
 * track with selectTrack, clears the inherited segments and adds one entry per tile through
 * addTile, giving each tile an image URI, a start time and a grid position.
 */
package unnamed;

import android.graphics.Point;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerController;
import com.branovex.android.player.models.ThumbnailDataTrack;
import com.branovex.sdk.thumbs.LoadingStrategy;

/**
 * Thumbnails from the player's thumbnail tracks: the active track, else the first one. A track
 * from a DASH manifest is a numbered segment per interval, each image a grid of tiles
 * (columns x rows) that share the interval; a side-loaded track is one grid image whose tiles
 * follow each other by the interval.
 */
public class ManagedThumbnailProvider extends BaseThumbnailProvider {

    public ManagedThumbnailProvider(@NonNull ThumbnailSource source, @NonNull PlayerController controller,
                                    @NonNull LoadingStrategy strategy) {
        super(source, controller, strategy, null);
    }

    /**
     * Returns the first active track, otherwise the first track listed, or null when the player
     * has no thumbnail tracks.
     */
    @Nullable
    public final ThumbnailDataTrack selectTrack() {
        ThumbnailDataTrack first = null;
        for (ThumbnailDataTrack track : player.getThumbnailTracks()) {
            if (track.isActive()) {
                return track;
            }
            if (first == null) {
                first = track;
            }
        }
        return first;
    }

    @Override
    public void refreshSegments() {
        // Clearing first means each refresh replaces the list; with no usable track it stays
        // empty.
        segments.clear();
        ThumbnailDataTrack track = selectTrack();
        if (track == null || track.getInterval() <= 0) {
            return;
        }
        // Zero or negative grid sizes count as 1, so tiles is always at least 1.
        int columns = Math.max(1, track.getTileColumns());
        int rows = Math.max(1, track.getTileCount());
        int tiles = columns * rows;
        // The interval is read in seconds and the offset in milliseconds; both become
        // microseconds.
        long intervalUs = track.getInterval() * 1_000_000L;
        long startUs = track.getOffset() * 1000L;
        Point tileSize = new Point(columns, rows);
        if (track.representation != null) {
            long durationUs = track.getTotalDuration() * 1000L;
            // Rounds up. With a duration of 25 s and an interval of 10 s, (25,000,000 + 9,999,999)
            // / 10,000,000 = 3 segments; an unknown duration gives one segment.
            long count = durationUs > 0 ? (durationUs + intervalUs - 1) / intervalUs : 1;
            for (int i = 0; i < count; i++) {
                Uri uri = track.getSegmentUri((int) (track.firstSegmentNumber + i));
                for (int tile = 0; tile < tiles; tile++) {
                    // Tiles split their segment's interval. With 2x2 tiles and a 10 s interval,
                    // tile 3 of segment 1 starts 10 s + 7.5 s after the offset.
                    addTile(uri, startUs + i * intervalUs + tile * intervalUs / tiles, tile, columns, tileSize);
                }
            }
        } else {
            Uri uri = Uri.parse(track.getUrl());
            for (int tile = 0; tile < tiles; tile++) {
                // Each tile covers a whole interval: with a 10 s interval, tile 3 starts 30 s
                // after the offset.
                addTile(uri, startUs + tile * intervalUs, tile, columns, tileSize);
            }
        }
    }

    private void addTile(Uri uri, long timeUs, int tile, int columns, Point tileSize) {
        ThumbnailSegment segment = new ThumbnailSegment();
        segment.uri = uri;
        segment.timeUs = timeUs;
        // Tiles are numbered row by row: with 3 columns, tile 4 is column 1 of row 1.
        segment.column = tile % columns;
        segment.row = tile / columns;
        segment.tileSize = tileSize;
        segments.add(segment);
    }
}
