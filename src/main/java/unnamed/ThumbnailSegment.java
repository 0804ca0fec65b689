package unnamed;

import android.graphics.Point;
import android.net.Uri;

/**
 * One thumbnail: the image at uri from timeUs on, either whole, the x/y/width/height region of
 * it, or cell column/row of an image split into a tileSize grid (columns x rows).
 */
public class ThumbnailSegment {
    public Uri uri;
    public long timeUs;
    public int x;
    public int y;
    public int width;
    public int height;
    public int column;
    public int row;
    public Point tileSize;
    /**
     * Identifies the segment in its sink (image and time), set when it is added.
     */
    public String key;
    /**
     * Set by ThumbnailDownloader once the image is downloaded.
     */
    public volatile boolean loaded;
}
