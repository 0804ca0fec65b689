/*
 * Base reader for scrambled streams, with empty bodies for every TsPayloadReader method and for
 * the CAS hooks (private data, ECM, initialization vector, key). A subclass overrides only what it
 * uses; as shown, it consumes nothing.
 */
package com.google.android.exoplayer2.source.iptv;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public class PesReaderScramble implements TsPayloadReader {

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
                  TrackIdGenerator idGenerator) {
    }

    @Override
    public void seek() {
    }

    @Override
    public void consume(ParsableByteArray data, int flags) throws ParserException {
    }

    /**
     * -1 is the same unknown track type that PesReaderSWDMX assigns to stream types it does not
     * map.
     */
    public int getTrackType() {
        return -1;
    }

    public void setCaPrivateData(byte[] caPrivateData) {
    }

    public void setEcmData(byte[] ecmData) {
    }

    public void setInitializationVector(byte[] initializationVector) {
    }

    public void setEncryptionKey(byte[] encryptionKey) {
    }

}
