package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The thumbnail segments of a track, in time order. Lookups read a snapshot, so they never wait
 * for a refill.
 */
public class ThumbnailCueSink extends CopyOnWriteArrayList<ThumbnailSegment> {

    @Override
    public boolean add(ThumbnailSegment segment) {
        segment.key = segment.uri + "@" + segment.timeUs;
        return super.add(segment);
    }

    public ThumbnailCueSink copy() {
        ThumbnailCueSink copy = new ThumbnailCueSink();
        copy.addAll(this);
        return copy;
    }

    public boolean hasSegment(long positionUs, int mode, boolean loadedOnly) {
        return findSegment(positionUs, mode, loadedOnly) != null;
    }

    /**
     * Mode 0 takes the last segment starting at or before the position, 1 the first starting at
     * or after it, 2 the nearer of the two. With loadedOnly a segment not yet downloaded counts as
     * none.
     */
    @Nullable
    public ThumbnailSegment findSegment(long positionUs, int mode, boolean loadedOnly) {
        ThumbnailSegment before = null;
        ThumbnailSegment after = null;
        for (ThumbnailSegment segment : this) {
            if (segment.timeUs <= positionUs) {
                before = segment;
            }
            if (segment.timeUs >= positionUs) {
                after = segment;
                break;
            }
        }
        ThumbnailSegment result;
        if (mode == 1) {
            result = after;
        } else if (mode == 2 && after != null
                && (before == null || after.timeUs - positionUs < positionUs - before.timeUs)) {
            result = after;
        } else {
            result = before;
        }
        return result != null && (!loadedOnly || result.loaded) ? result : null;
    }
}
