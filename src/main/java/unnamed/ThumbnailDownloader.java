/*
 * Caches downloaded thumbnail images by URI and tracks which segments use each image, so segments
 * of one tiled image share a single download. download fetches the image if it is not cached, then
 * records the segment's key as a user and marks the segment loaded. release removes the key and
 * drops the image once no user is left. loadBitmap decodes the cached bytes and crops out the
 * segment's grid cell or region.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the images of thumbnail segments (once per image, segments of a tiled image share it)
 * and cuts a segment's thumbnail out of its image.
 */
public class ThumbnailDownloader {
    /**
     * A concurrent map, so loadBitmap and the containsKey check can read it without taking the
     * users lock.
     */
    public final Map<Uri, byte[]> images = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on itself; it maps each image URI to the keys of the segments using
     * it.
     */
    private final Map<Uri, Set<String>> users = new HashMap<>();

    public void download(ThumbnailSegment segment, ThumbnailSource source) throws Exception {
        if (!images.containsKey(segment.uri)) {
            byte[] data;
            // Locking on the source means reads through the same source run one at a time.
            synchronized (source) {
                data = source.readBytes(segment.uri);
            }
            images.put(segment.uri, data);
        }
        synchronized (users) {
            Set<String> keys = users.get(segment.uri);
            if (keys == null) {
                keys = new HashSet<>();
                users.put(segment.uri, keys);
            }
            keys.add(segment.key);
            // loaded is set under the same lock as the key, so release always sees the two change
            // together.
            segment.loaded = true;
        }
    }

    public void release(ThumbnailSegment segment) {
        synchronized (users) {
            segment.loaded = false;
            Set<String> keys = users.get(segment.uri);
            if (keys != null) {
                keys.remove(segment.key);
                // The image stays cached while another segment key still uses it.
                if (!keys.isEmpty()) {
                    return;
                }
            }
            // This is reached when the last key is removed, or when the URI had no users at all,
            // so the cached bytes are dropped in both cases.
            users.remove(segment.uri);
            images.remove(segment.uri);
        }
    }

    @Nullable
    public Bitmap loadBitmap(ThumbnailSegment segment) {
        byte[] data = images.get(segment.uri);
        Bitmap image = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (image == null) {
            return null;
        }
        Point grid = segment.tileSize;
        if (grid != null && grid.x > 0 && grid.y > 0) {
            // Integer division sets the cell size; for example, a 1000x600 image in a 10x5 grid
            // gives 100x120 cells, and column 3, row 2 starts at (300, 240).
            int width = image.getWidth() / grid.x;
            int height = image.getHeight() / grid.y;
            return Bitmap.createBitmap(image, segment.column * width, segment.row * height, width, height);
        }
        // Without a usable grid, a positive width and height select an explicit region; otherwise
        // the whole decoded image is returned.
        if (segment.width > 0 && segment.height > 0) {
            return Bitmap.createBitmap(image, segment.x, segment.y, segment.width, segment.height);
        }
        return image;
    }
}
