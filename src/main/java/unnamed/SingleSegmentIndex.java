/*
 * Segment index for content served as one segment: every segment number maps to the same
 * RangedUri, the duration is the whole period and the first segment number is 0.
 */
package unnamed;

public final class SingleSegmentIndex implements com.google.android.exoplayer2.source.dash.DashSegmentIndex {

    public final com.google.android.exoplayer2.source.dash.manifest.RangedUri segmentUri;

    /**
     * @param segmentUri The uri for the segment.
     */
    public SingleSegmentIndex(com.google.android.exoplayer2.source.dash.manifest.RangedUri segmentUri) {
        this.segmentUri = segmentUri;
    }

    /**
     * Returns 1 whatever the time; a and d likewise return 0 and e returns true, whatever their
     * arguments.
     */
    public int g(long timeUs) {
        return 1;
    }

    @Override
    public long getDurationUs(long timeUs, long periodDurationUs) {
        return periodDurationUs;
    }

    public long a(long timeUs) {
        return 0;
    }

    public boolean e() {
        return true;
    }

    /**
     * Ignores segmentNum and returns the single uri given at construction.
     */
    public com.google.android.exoplayer2.source.dash.manifest.RangedUri c(long segmentNum) {
        return segmentUri;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    public long d(long periodDurationUs, long nowUnixTimeUs) {
        return 0;
    }
}
