/*
 * Builds the thumbnail index for sprite-sheet JPEG images, where each image is a grid of tiles
 * covering consecutive, evenly spaced times. refreshSegments asks the player for the duration and
 * uses getPageCount to decide how many images there are. It then adds one segment per tile,
 * holding the image URL, tile coordinates and time.
 */
package com.branovex.sdk.thumbs;

import android.graphics.Point;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.branovex.android.player.PlayerController;
import com.branovex.utils.Log;

import java.util.concurrent.TimeUnit;

import unnamed.BaseThumbnailProvider;
import unnamed.ThumbnailSegment;
import unnamed.ThumbnailSource;

public class JpgThumbnailProvider extends BaseThumbnailProvider {
    /**
     * Columns in x and rows in y; each image holds x * y tiles.
     */
    public final Point thumbGrid;
    public final long intervalSeconds;
    @NonNull
    public final String urlTemplate;


    public JpgThumbnailProvider(@NonNull ThumbnailSource segments, @NonNull PlayerController player, @NonNull LoadingStrategy loadingStrategy, @NonNull String urlTemplate, long intervalSeconds, Point thumbGrid) {
        super(segments, player, loadingStrategy, null);
        this.thumbGrid = thumbGrid;
        this.intervalSeconds = intervalSeconds;
        this.urlTemplate = urlTemplate;
    }

    @Override
    public void refreshSegments() throws Exception {
        segments.clear();
        long duration = player.getDuration();
        if (duration > 0) {
            int pages = getPageCount(duration);

            // Converts the per-tile interval from seconds to microseconds, the unit of timeUs.
            long intervalUs = intervalSeconds * 1000000;
            // Tile counter running across all pages. With interval 10 and a 3x2 grid, the second
            // tile of page 2 has time 7 and timeUs 7 * 10000000 = 70000000.
            int time = 0;
            for (int page = 1; page <= pages; page++) {
                for (int y = 0; y < thumbGrid.y; y++) {
                    for (int x = 0; x < thumbGrid.x; x++, time++) {
                        // Each page's URL comes from replacing every $index$ in the template with
                        // the 1-based page number, so all tiles of one page share that URL.
                        Uri uri = Uri.parse(urlTemplate.replaceAll("\\$index\\$", Integer.toString(page)));
                        ThumbnailSegment segment = new ThumbnailSegment();
                        segment.uri = uri;
                        // Walking pages, then rows, then columns makes the timestamps rise in list
                        // order.
                        segment.timeUs = intervalUs * time;
                        segment.column = x;
                        segment.row = y;
                        segment.width = thumbGrid.x;
                        segment.height = thumbGrid.y;
                        segment.tileSize = thumbGrid;
                        segments.add(segment);
                    }
                }
            }
        } else {
            // A non-positive duration leaves the list empty.
            Log.warn("JpgThumbnailProvider", "Unable to build thumbnail index for playback duration " + duration);
        }
    }

    /**
     * Example: 125,000,000 us becomes 125 s. With a 5x5 grid and interval 10, that is 125
     * / 250 = 0, plus 1, giving 1 page. The +1 adds a page even when the division is exact.
     */
    public final int getPageCount(long durationUs) {
        // Converts to whole seconds, dropping any fraction.
        long duration = TimeUnit.SECONDS.convert(durationUs, TimeUnit.MICROSECONDS);
        return ((int) Math.floor((double) duration / (thumbGrid.x * thumbGrid.y * intervalSeconds))) + 1;
    }
}
