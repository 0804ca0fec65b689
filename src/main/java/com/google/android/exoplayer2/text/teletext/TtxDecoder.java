/*
 * Decodes teletext samples into subtitles and keeps the last cues on screen until new ones arrive
 * or they go stale. The constructor reads type, magazine and page from the first initialization
 * array and passes them to a TtxParser. decode then feeds each sample to that parser and uses cues
 * and lastCueTime to track what was last shown and when.
 */
package com.google.android.exoplayer2.text.teletext;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.List;

public class TtxDecoder extends SimpleSubtitleDecoder {
    public final TtxParser parser;
    public String logTag = "TtxDecoder";

    public int type;
    public int magazine;
    public int page;
    public long lastCueTime;
    public List<Cue> cues;

    public TtxDecoder(List<byte[]> initializationData) {
        super("Teletext Decoder");
        // Bytes 0, 1 and 2 of the first array are masked to 0–255, so a stored byte of -1 becomes
        // 255.
        type = initializationData.get(0)[0] & 0xFF;
        magazine = initializationData.get(0)[1] & 0xFF;
        page = initializationData.get(0)[2] & 0xFF;
        Log.d(logTag, "TTX type: " + type + ", mag: " + magazine + " page: " + page);
        parser = new TtxParser(type, page, magazine);
        lastCueTime = SystemClock.elapsedRealtime();
        cues = new ArrayList<>();
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        long now = SystemClock.elapsedRealtime();
        if (reset) {
            Log.d(logTag, "reset");
            // Reset drops the kept cues and restarts the timeout; the payload is still parsed.
            cues = new ArrayList<>();
            lastCueTime = now;
        }
        List<Cue> newCues = parser.parse(data, size);
        // Without new cues the last ones stay visible for up to 3 s, then the screen is cleared.
        if (newCues.size() == 0) {
            // A gap of exactly 3000 ms still keeps the old cues. For example, lastCueTime 10000
            // and now 13500 gives 3500, so only the empty cue is returned and lastCueTime stays
            // unchanged.
            if (now - lastCueTime > 3000) {
                newCues.add(Cue.EMPTY);
            }else {
                newCues = cues;
            }
        } else {
            // cues and newCues are now the same list, so the Cue.EMPTY added next is also kept and
            // replayed while no new cues arrive.
            cues = newCues;
            newCues.add(Cue.EMPTY);
            lastCueTime = now;
        }

        return new TeletextSubtitle(newCues);
    }
}
