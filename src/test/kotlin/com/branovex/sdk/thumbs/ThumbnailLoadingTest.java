/*
 * Builds a ThumbnailCueSink of segments that all point at one sprite-page URI laid out as a 2×1
 * tile grid. The first test walks each wave of a LoadingStrategy over the sink and records the
 * segment times visited. The second test shows that findSegment returns null until the segment is
 * downloaded. It then downloads every segment through a ThumbnailSource that counts its reads,
 * checks which segment each time and mode selects, and cuts one tile out of the sprite.
 */
package com.branovex.sdk.thumbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ThumbnailCueSink;
import unnamed.ThumbnailDownloader;
import unnamed.ThumbnailSegment;
import unnamed.ThumbnailSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailLoadingTest {

    /**
     * Times are given in seconds and stored in microseconds. The column alternates 0, 1, 0, … so
     * consecutive segments take the left and right tiles of the same page.
     */
    private static ThumbnailCueSink sink(int... timesSeconds) {
        ThumbnailCueSink sink = new ThumbnailCueSink();
        for (int i = 0; i < timesSeconds.length; i++) {
            ThumbnailSegment segment = new ThumbnailSegment();
            segment.uri = Uri.parse("https://cdn.test/page.jpg");
            segment.timeUs = timesSeconds[i] * 1_000_000L;
            segment.tileSize = new Point(2, 1);
            segment.column = i % 2;
            sink.add(segment);
        }
        return sink;
    }

    @Test
    public void wavesVisitCoarseTimesThenEverySecondSegment() {
        // With segments every 10 s, the 20 s time wave and the two-segment step wave both land on
        // 0, 20 and 40 s, which is why the two expected lists are the same.
        LoadingStrategy strategy = new LoadingStrategy.Builder().addTime(20, TimeUnit.SECONDS).addStep(2).get();
        ThumbnailCueSink segments = sink(0, 10, 20, 30, 40, 50);
        List<List<Long>> visited = new ArrayList<>();
        for (LoadingStrategy.Wave wave : strategy) {
            List<Long> times = new ArrayList<>();
            for (Iterator<ThumbnailSegment> it = wave.iterator(segments); it.hasNext(); ) {
                times.add(it.next().timeUs / 1_000_000);
            }
            visited.add(times);
        }
        assertEquals(Arrays.asList(Arrays.asList(0L, 20L, 40L), Arrays.asList(0L, 20L, 40L)), visited);
    }

    @Test
    public void segmentLookupWaitsForDownloadAndCutsTheTile() throws Exception {
        ThumbnailCueSink segments = sink(0, 10);
        // The segment starting at 10 s covers 12 s, but nothing has been downloaded yet, so no
        // segment is returned.
        assertNull(segments.findSegment(12_000_000L, 0, true));

        // A 2x1 sprite: left tile red, right tile blue.
        Bitmap sprite = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 10; y++) {
                sprite.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sprite.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The counter lives in an array so that the anonymous source can increment it.
        int[] reads = {0};
        ThumbnailSource source = new ThumbnailSource() {
            @Override public byte[] readBytes(Uri uri) { reads[0]++; return png.toByteArray(); }
            @Override public InputStream openStream(Uri uri) { return new ByteArrayInputStream(png.toByteArray()); }
            @Override public boolean supportsStreaming() { return false; }
            @Override public void dispose() { }
        };
        ThumbnailDownloader downloader = new ThumbnailDownloader();
        // Both segments name the same URI, and the assertion below expects readBytes to have run
        // only once for the two downloads.
        for (ThumbnailSegment segment : segments) {
            downloader.download(segment, source);
        }
        assertEquals(1, reads[0]);

        // In mode 0, 12 s returns the segment that started at 10 s, the latest start at or before
        // the time.
        assertSame(segments.get(1), segments.findSegment(12_000_000L, 0, true));
        // In mode 2, 4 s gives the 0 s segment and 6 s gives the 10 s segment, matching the start
        // nearer to the position in each case.
        assertSame(segments.get(0), segments.findSegment(4_000_000L, 2, true));
        assertSame(segments.get(1), segments.findSegment(6_000_000L, 2, true));
        // In mode 1, 1 s skips the segment it falls in and returns the following one, at 10 s.
        assertSame(segments.get(1), segments.findSegment(1_000_000L, 1, true));
        // Segment 1 is column 1 of the 40-pixel-wide, 2-column sprite, so the tile is the right
        // half, x 20–39. It is 20 pixels wide, and every pixel there was painted blue.
        Bitmap tile = downloader.loadBitmap(segments.get(1));
        assertEquals(20, tile.getWidth());
        assertEquals(Color.BLUE, tile.getPixel(5, 5));
    }
}
