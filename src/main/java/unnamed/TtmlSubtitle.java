/*
 * Exposes a parsed TTML tree as a subtitle. Event times are collected from the root once, at
 * construction, and index lookups go through that array. Cues for a time are built by the root
 * from the styles, regions and id map kept here.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A representation of a TTML subtitle.
 */
public final class TtmlSubtitle implements com.google.android.exoplayer2.text.Subtitle {

    public final long[] eventTimesUs;
    public final TtmlNode root;
    public final Map<String, com.google.android.exoplayer2.text.ttml.TtmlStyle> styles;
    public final Map<String, TtmlRegion> regions;
    public final Map<String, String> idMap;

    public TtmlSubtitle(TtmlNode root, Map<String, com.google.android.exoplayer2.text.ttml.TtmlStyle> globalStyles,
                        Map<String, TtmlRegion> regionMap, Map<String, String> idMap) {
        this.root = root;
        this.regions = regionMap;
        this.idMap = idMap;
        // Null global styles become an empty map so getCues never gets null; a non-null map is
        // wrapped read-only rather than copied.
        this.styles = globalStyles != null ? Collections.unmodifiableMap(globalStyles) : Collections.emptyMap();
        this.eventTimesUs = root.getEventTimesUs();
    }

    @Override
    public int f() {
        return eventTimesUs.length;
    }

    @Override
    public int a(long timeUs) {
        int index = com.google.android.exoplayer2.util.Util.d(eventTimesUs, timeUs, false, false);
        // Any index not below the array length becomes -1, so every non-negative result is a valid
        // index for c.
        return index < eventTimesUs.length ? index : -1;
    }

    @Override
    public long c(int index) {
        return eventTimesUs[index];
    }

    @Override
    public List<com.google.android.exoplayer2.text.Cue> d(long timeUs) {
        return root.getCues(timeUs, styles, regions, idMap);
    }

}
