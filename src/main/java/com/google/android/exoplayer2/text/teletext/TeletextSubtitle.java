/*
 * Wraps one fixed list of cues as a subtitle: getCues returns that same list for every playback
 * time, and the timeline reports a single event at time 0 with no next event index.
 */
package com.google.android.exoplayer2.text.teletext;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

public class TeletextSubtitle implements Subtitle {

    public final List<Cue> cues;

    public TeletextSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return C.INDEX_UNSET;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
