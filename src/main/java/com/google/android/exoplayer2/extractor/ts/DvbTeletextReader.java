/*
 * Passes DVB teletext PES payloads through unchanged to one text track per subtitle entry.
 * createTracks must run first to fill outputs. packetStarted arms the reader only for packets with
 * flag bit 4, consume copies every byte to each output while armed, and packetFinished closes one
 * sample per output with the packet's timestamp and total size. seek disarms it, so consume and
 * packetFinished ignore the rest of the current packet.
 */
package com.google.android.exoplayer2.extractor.ts;

import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;
import java.util.List;

public class DvbTeletextReader implements ElementaryStreamReader {

    public final List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos;
    public String logTag = "DvbTeletextReader";

    public final TrackOutput[] outputs;

    /**
     * True from a flagged packetStarted until packetFinished or seek.
     */
    public boolean active;
    public long startTimeUs;
    public int writtenBytes;

    public DvbTeletextReader(List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos) {
        this.subtitleInfos = subtitleInfos;
        outputs = new TrackOutput[subtitleInfos.size()];
    }

    @Override
    public void consume(ParsableByteArray data) {
        if (!active) {
            return;
        }
        int position = data.getPosition();
        int sampleSize = data.bytesLeft();
        // The position is reset for each output so every track gets the same bytes; with two
        // outputs and 184 bytes, 368 bytes are read but writtenBytes grows by 184.
        for (TrackOutput out : outputs) {
            data.setPosition(position);
            out.sampleData(data, sampleSize);
        }
        writtenBytes += sampleSize;
    }

    @Override
    public void seek() {
        active = false;
    }

    @Override
    public void packetFinished() {
        if (!active) {
            return;
        }
        for (TrackOutput out : outputs) {
            // writtenBytes sums every consume call since packetStarted, so calls of 184 and 100
            // bytes give one 284-byte sample ending at offset 0.
            out.sampleMetadata(startTimeUs, 1, writtenBytes, 0, null, null);
        }
        active = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGen) {
        for (int i = 0; i < outputs.length; i++) {
            TsPayloadReader.DvbSubtitleInfo subtitleInfo = subtitleInfos.get(i);

            byte mag_nb = subtitleInfo.initializationData[0];

            idGen.generateNewId();
            // Track type 3 and the MIME type application/dvbttx are fixed for every entry; the
            // entry's initialization data becomes the format's only initialization data.
            TrackOutput output = extractorOutput.track(idGen.getTrackId(), 3);
            output.format(Format.createTextSampleFormat(idGen.getFormatId(), "application/dvbttx", null, -1,
                    0, subtitleInfo.language, 1,
                    null, Long.MAX_VALUE, Collections.singletonList(subtitleInfo.initializationData)));
            outputs[i] = output;
            Log.d(logTag,"create track:" + subtitleInfo.language);
        }
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        if ((flags & 4) == 0) {
            return;
        }
        active = true;
        startTimeUs = pesTimeUs;
        writtenBytes = 0;
    }
}
