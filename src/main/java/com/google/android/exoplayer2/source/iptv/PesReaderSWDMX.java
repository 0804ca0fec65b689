/*
 * Turns the transport-stream packets of one scrambled elementary stream into samples for an
 * ExoPlayer TrackOutput, descrambling only the packet that holds each PES header. init must run
 * first, because it creates the track output and the MediaDescrambler. setCaPrivateData and
 * setEcmData then build the CAS session and attach it to that descrambler, and they set ecmReady
 * once an ECM has been processed. Until then consume ignores all input. For each PES unit, consume
 * descrambles the first packet to read its timestamp and writes every packet, still scrambled, as
 * sample data. When the next unit starts, outputSample emits that unit's metadata with crypto data
 * built from the shared sampleSizes, cryptoMode and ecmData.
 */
package com.google.android.exoplayer2.source.iptv;

import android.media.MediaCas;
import android.media.MediaCasException;
import android.media.MediaCasStateException;
import android.media.MediaCodec;
import android.media.MediaDescrambler;

import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.cas.CasSession;
import com.google.android.exoplayer2.cas.CasSessionManager;
import com.google.android.exoplayer2.cas.WvCasSessionManager;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Parses and extracts Elementary Streams from Transport Stream Packets.
 */
@RequiresApi
public final class PesReaderSWDMX extends PesReaderScramble {
    /**
     * The states are set only through setState; consume() throws IllegalStateException for any value
     * other than these three.
     */
    private static final int STATE_FINDING_HEADER = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_BODY = 3;

    /**
     * Bits tested in the flags passed to consume: bit 0 marks a packet that starts a PES unit, and
     * bits 3 and 4 mark the scrambling control, with bit 4 being the odd one.
     */
    private static final int DUMMY_FLAG_FIRST_PACKET = 1;
    private static final int DUMMY_FLAG_SCRAMBLING_CONTROL = 8;
    private static final int DUMMY_FLAG_ODD_SCRAMBLING_CONTROL = 0x10;

    /**
     * Reset to each descrambled header in parsePesHeader, so its initial 10-byte array is only a
     * placeholder until the first parse.
     */
    public final ParsableBitArray pesHeaderBits;
    public MediaCodec.CryptoInfo cryptoInfo;
    public MediaDescrambler descrambler;
    public CasSession casSession;
    public MediaCas.Session mediaCasSession;
    public int state;
    public boolean timestampOffsetSet;
    public boolean ptsFlag;
    public boolean dtsFlag;
    public String mimeType;
    public TimestampAdjuster timestampAdjuster;
    public ExtractorOutput extractorOutput;
    public TrackIdGenerator trackIdGenerator;
    public EsInfo esInfo;
    public TrackOutput trackOutput;
    /**
     * Set by parsePesHeader to the adjusted PTS, or to the unset value when the header has no PTS,
     * and read by outputSample when the unit is emitted.
     */
    public long pesTimestampUs;
    public int trackType;
    public CasSessionManager casSessionManager;
    public byte[] caPrivateData;
    public byte[] ecmData;
    /**
     * The last ECM that processEcm accepted; setEcmData compares against it so that a repeated ECM
     * is not processed again.
     */
    public byte[] lastEcmData;
    public boolean ecmReady;
    public boolean formatSent;
    /**
     * Starts at 0; setEcmData sets it from the ECM's mode bits, and outputSample turns a remaining
     * 0 into AES-CBC.
     */
    public byte cryptoMode;
    /**
     * Sizes of the packets written for the current PES unit; outputSample sums them into the
     * sample size.
     */
    public ArrayList<Integer> sampleSizes;

    public PesReaderSWDMX(int streamType, EsInfo esInfo, WvCasSessionManager casSessionManager) {
        pesHeaderBits = new ParsableBitArray(new byte[10]);
        state = STATE_FINDING_HEADER;
        this.esInfo = esInfo;
        this.casSessionManager = casSessionManager;
        this.ecmReady = false;
        this.formatSent = false;
        this.sampleSizes = new ArrayList<>();
        // Track types: 1 audio, 2 video, 3 text, -1 unknown.
        switch (streamType) {
            case 15:
                trackType = 1;
                mimeType = "audio/mp4a-latm";
                break;
            case 17:
                trackType = 1;
                mimeType = "audio/mp4a-latm";
                break;
            case 27:
                trackType = 2;
                mimeType = "video/avc";
                break;
            case 36:
                trackType = 2;
                mimeType = "video/hevc";
                break;
            case 21:
                trackType = 3;
                mimeType = "application/id3";
                break;
            case 135:
                trackType = 1;
                mimeType = "audio/eac3";
                break;
            case 129:
                trackType = 1;
                mimeType = "audio/ac3";
                break;
            case 172:
                trackType = 1;
                mimeType = "audio/ac4";
                break;
            case 138:
                trackType = 1;
                mimeType = "audio/vnd.dts";
                break;
            case 130:
                trackType = 1;
                mimeType = "audio/vnd.dts";
                break;
            case 3:
                trackType = 1;
                mimeType = "audio/mpeg";
                break;
            case 4:
                trackType = 1;
                mimeType = "audio/mpeg";
                break;
            case 2:
                trackType = 2;
                mimeType = "video/mpeg2";
                break;
            case 89:
                trackType = 3;
                mimeType = "application/dvbsubs";
                break;
            case 134:
                trackType = 3;
                mimeType = "application/x-subrip";
                trackType = 3;
                mimeType = "application/id3";
                break;
            // Any other stream type gets type -1 and an empty MIME type, so createTrackFormat
            // writes no format for it.
            default:
                // ignored
                trackType = -1;
                mimeType = "";
        }
        // Template reused for every header: one subsample with no clear bytes and a (1, 0)
        // pattern. descrambleHeader overwrites key bytes 0 and 1, the mode and the encrypted byte
        // count before each call.
        cryptoInfo = new MediaCodec.CryptoInfo();
        cryptoInfo.iv = new byte[]{
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0
        };
        cryptoInfo.key = new byte[]{
                (byte) 3, 1, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0
        };
        cryptoInfo.mode = MediaCodec.CRYPTO_MODE_AES_CBC;
        cryptoInfo.numBytesOfClearData = new int[]{0};
        cryptoInfo.numBytesOfEncryptedData = null;
        cryptoInfo.numSubSamples = 1;
        MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(1, 0);
        cryptoInfo.setPattern(pattern);
        Log.d("PesReaderSWDMX", "PesReaderScramble created. trackType:" + trackType + " mimeType: " + mimeType);
    }

    /**
     * This must run before consume(), because consume() writes to trackOutput and descrambleHeader uses
     * descrambler. If creating the descrambler fails, it stays null.
     */
    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
                  TrackIdGenerator idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        this.extractorOutput = extractorOutput;
        trackIdGenerator = idGenerator;
        // getTrackId needs an id generated first, so this call must precede it.
        idGenerator.generateNewId();
        trackOutput = extractorOutput.track(trackIdGenerator.getTrackId(), trackType);
        try {
            if (casSessionManager != null) {
                // Without a session manager, no descrambler is created here.
                descrambler = new MediaDescrambler(casSessionManager.a());
            }
        } catch (MediaCasException exception) {
            Log.e("PesReaderSWDMX", "descrambler fail to create:" + exception.getMessage());
        }
    }

    @Override
    public void seek() {
    }

    @Override
    public void consume(ParsableByteArray data, int flags) throws ParserException {
        // Packets that arrive before an ECM has been processed are ignored, PES starts included.
        // The first emitted sample is therefore the first unit that begins after ecmReady turns
        // true.
        if (!ecmReady) {
            return;
        }
        // By this point caPrivateData is non-null, because ecmReady needs a CAS session and that
        // session is only acquired with private data present. The format therefore always carries
        // it.
        if (!formatSent) {
            createTrackFormat();
            formatSent = true;
        }
        if ((flags & DUMMY_FLAG_FIRST_PACKET) != 0) {
            switch (state) {
                // Falls through on purpose: the pending unit is emitted, and then the new one
                // begins reading its header.
                case STATE_READING_BODY:
                    outputSample(flags);
                case STATE_FINDING_HEADER:
                case STATE_READING_HEADER:
                    setState(STATE_READING_HEADER);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }

        // Each branch leaves no bytes behind, either by skipping them or by having sampleData read
        // the rest. The loop therefore normally runs once per packet.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_HEADER:
                    // A packet in the middle of a unit whose header was never found is discarded.
                    data.skipBytes(data.bytesLeft());
                    break;
                case STATE_READING_HEADER:
                    byte[] header = descrambleHeader(data, flags);
                    if (header != null) {
                        if (parsePesHeader(header)) {
                            // resetSampleSizes writes the one-byte prefix before this packet's
                            // data, and outputSample counts that byte in the size it reports.
                            resetSampleSizes(data);
                            appendSampleData(data);
                            setState(STATE_READING_BODY);
                        } else {
                            Log.e("PesReaderSWDMX", "descrambleHeader fail");
                            setState(STATE_FINDING_HEADER);
                            int offset = data.bytesLeft();
                            data.skipBytes(offset);
                        }
                    } else {
                        // The header could not be descrambled; drop the rest of this packet.
                        data.skipBytes(data.bytesLeft());
                    }
                    break;
                case STATE_READING_BODY:
                    appendSampleData(data);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public void setCaPrivateData(byte[] caPrivateData) {
        this.caPrivateData = caPrivateData;
        if (casSessionManager != null && caPrivateData != null) {
            if (casSession == null) {
                try {
                    casSession = casSessionManager.f(caPrivateData);
                    Log.d("PesReaderSWDMX", "setCaPrivateData: acquireSession");
                } catch (Exception exception) {
                    Log.e("PesReaderSWDMX", "setCaPrivateData: acquireSession failed "
                            + exception.getMessage());
                }
            } else {
                Log.d("PesReaderSWDMX", "setCaPrivateData:casSession.getState()" + casSession.getState());
            }
        }
    }

    @Override
    public void setEcmData(byte[] ecmData) {
        this.ecmData = ecmData;

        // The mode is the two bits that follow the first 29 bits. For example, if the fourth byte
        // is 0x02, the mode is 1, which selects AES-CTR. A value of 2 or 3 leaves cryptoMode
        // unchanged.
        ParsableBitArray pbArray = new ParsableBitArray();
        pbArray.reset(ecmData);
        pbArray.readBits(16);
        pbArray.skipBits(8);
        pbArray.readBits(5);
        byte ecm_mode = (byte) pbArray.readBits(2);
        if (ecm_mode == 0) {
            cryptoMode = MediaCodec.CRYPTO_MODE_AES_CBC;
        } else if (ecm_mode == 1) {
            cryptoMode = MediaCodec.CRYPTO_MODE_AES_CTR;
        }
        if (casSession != null && ecmData != null) {
            // On the first ECM after a CAS session exists, the media session is only opened and
            // attached to the descrambler, and the method returns. Processing the ECM and setting
            // ecmReady wait for a later call.
            if (mediaCasSession == null) {
                try {
                    mediaCasSession = casSession.c();
                    if (mediaCasSession == null) {
                        Log.e("PesReaderSWDMX", "setEcmData: Null mediaCasSession ");
                        return;
                    }
                    Log.d("PesReaderSWDMX", "setEcmData setPrivateData: " + new String(caPrivateData));
                    mediaCasSession.setPrivateData(caPrivateData);
                    descrambler.setMediaCasSession(mediaCasSession);
                } catch (Exception exception) {
                    Log.e("PesReaderSWDMX", "setEcmData:" + exception.getMessage());
                    return;
                }
            } else {
                // processEcm runs only while casSession.getState() returns 5. In any other state
                // the ECM is ignored and ecmReady keeps its previous value.
                if (mediaCasSession != null && casSession.getState() == 5) {
                    try {
                        // An ECM identical to the last one processed is not sent to processEcm
                        // again, but it still marks the reader ready. One that failed is sent
                        // again when it repeats.
                        if (!Arrays.equals(lastEcmData, ecmData)) {
                            mediaCasSession.processEcm(ecmData);
                            lastEcmData = ecmData;
                        }
                        ecmReady = true;
                    } catch (MediaCasException exception) {
                        Log.e("PesReaderSWDMX", "setEcmData:Fail: " + exception.getMessage());
                        ecmReady = false;
                    }
                }//MediacasSession
            }
        }//Session
    }

    /**
     * Width, height, channel count and sample rate are constants here, not values read from the
     * stream, and a single zero byte is used as initialization data. A track of type -1 gets no
     * format.
     */
    public final void createTrackFormat() {
        byte[] csd_byte = new byte[]{(byte) 0};
        String formatId = trackIdGenerator.getFormatId();
        if (trackType == 2) {
            Log.d("PesReaderSWDMX", "Video Track Format created.");
            Format format =
                    Format.createVideoSampleFormat(
                            formatId,
                            mimeType,
                            null,
                            -1,
                            -1,
                            1920,
                            1080,
                            -1.0F,
                            Collections.singletonList(csd_byte),
                            0,
                            -1.0F,
                            null,
                            caPrivateData);
            trackOutput.format(format);
        } else if (trackType == 1) {
            Log.d("PesReaderSWDMX", "Audio Track Format created.");
            Format format =
                    Format.createAudioSampleFormat(
                            formatId,
                            mimeType,
                            null,
                            -1,
                            -1,
                            2,
                            48000,
                            Collections.singletonList(csd_byte),
                            null,
                            caPrivateData,
                            -1,
                            esInfo.language);
            trackOutput.format(format);
        } else if (trackType == 3) {
            Log.d("PesReaderSWDMX", "Text Track Format created.");
            Format format =
                    Format.createSampleFormat(
                            formatId,
                            mimeType,
                            null,
                            -1,
                            null,
                            null);
            trackOutput.format(format);
        }
    }

    /**
     * The offset is moved back so the whole 188-byte packet is copied. Example: if data.getPosition() is 4
     * and data.bytesLeft() is 184, the offset becomes 4 - (188 - 184) = 0. The original offset is then
     * restored.
     */
    public final byte[] descrambleHeader(ParsableByteArray data, int flags) {
        ByteBuffer clear_outBuf = ByteBuffer.allocate(188);
        ByteBuffer encBuffer = ByteBuffer.allocate(188);
        int dataLoc = data.getPosition();
        int dataFullPtSize = 188;
        data.setPosition(dataLoc - (dataFullPtSize - data.bytesLeft()));
        data.readBytes(encBuffer, data.bytesLeft());
        data.setPosition(dataLoc);

        // Key byte 0 records the scrambling parity: 3 for the odd bit and 2 for the other. When
        // neither bit is set, the key and mode from the previous call stay in place.
        boolean scrambled = ((flags & DUMMY_FLAG_SCRAMBLING_CONTROL) != 0
                || (flags & DUMMY_FLAG_ODD_SCRAMBLING_CONTROL) != 0);
        if (scrambled) {
            // setting cryptoInfo key and mode.
            if ((flags & DUMMY_FLAG_ODD_SCRAMBLING_CONTROL)
                    == DUMMY_FLAG_ODD_SCRAMBLING_CONTROL) {
                cryptoInfo.key[0] = (byte) 3;
            } else if ((flags & DUMMY_FLAG_SCRAMBLING_CONTROL)
                    == DUMMY_FLAG_SCRAMBLING_CONTROL) {
                cryptoInfo.key[0] = (byte) 2;
            } else {
                Log.e("PesReaderSWDMX>", "Scramble Flag not set ??");
            }
            cryptoInfo.mode = cryptoMode != -1 ? cryptoMode : MediaCodec.CRYPTO_MODE_AES_CBC;
        }
        // Descrambling happens only when ecmReady is true; otherwise null is returned, and consume
        // drops the packet. The whole 188 bytes are passed as one encrypted subsample.
        if (ecmReady) {
            cryptoInfo.key[1] = 1;
            cryptoInfo.numBytesOfEncryptedData = new int[]{188};
            try {
                ((Buffer) encBuffer).rewind();

                int res = descrambler.descramble(encBuffer, clear_outBuf, cryptoInfo);
                // Only a positive result counts as success. In that case the full 188-byte backing
                // array is returned, and parsePesHeader reads it from byte 0.
                if (res > 0) {
                    return clear_outBuf.array();
                } else {
                    Log.e("PesReaderSWDMX>", "Descramble Header ERROR");
                }
            } catch (MediaCasStateException msException) {
                Log.e("PesReaderSWDMX>", "Descramble Header MediaCasState ERROR");
            } catch (Exception ex) {
                Log.e("PesReaderSWDMX>", "Descramble Header ERROR");
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rewinds to the packet start so that every packet is written whole, just as descrambleHeader
     * reads it. For example, at position 4 with 184 bytes left, size is 4, the position becomes 0,
     * and 188 is recorded. At position 0 nothing moves.
     */
    public final void appendSampleData(ParsableByteArray data) {

        int size = 188 - data.bytesLeft();
        int org = data.getPosition();
        if (size > 0) {
            data.setPosition(org - size);
        }
        sampleSizes.add(Integer.valueOf(data.bytesLeft()));
        trackOutput.sampleData(data, data.bytesLeft());
    }

    /**
     * The flags are those of the packet that starts the next unit, so the kid's first byte (3 for
     * odd, 2 for even, otherwise 0) comes from that packet's scrambling bits.
     */
    public final void outputSample(int flags) {
        byte[] kid = new byte[16];
        if ((flags & DUMMY_FLAG_ODD_SCRAMBLING_CONTROL) == DUMMY_FLAG_ODD_SCRAMBLING_CONTROL) {
            kid[0] = 3;
        } else if ((flags & DUMMY_FLAG_SCRAMBLING_CONTROL) == DUMMY_FLAG_SCRAMBLING_CONTROL) {
            kid[0] = 2;
        }
        if (cryptoMode == 0) {
            cryptoMode = MediaCodec.CRYPTO_MODE_AES_CBC;
        }
        int[] clear_offset = new int[1];
        int offset = 1;
        // Sums the packet sizes. For example, two packets of 188 give a clear_offset of 376 and an
        // offset of 377, where the extra 1 is the prefix byte written by resetSampleSizes.
        for (int i = 0; i < sampleSizes.size(); i++) {
            clear_offset[0] += sampleSizes.get(i);
            offset += sampleSizes.get(i);
        }
        TrackOutput.CryptoData cryptoData = new TrackOutput.CryptoData(
                cryptoMode,
                kid,
                1,
                0,
                ecmData,
                null, clear_offset);
        // Flags: key frame | encrypted.
        trackOutput.sampleMetadata(
                pesTimestampUs,
                1073741825, offset,
                0,
                cryptoData,
                null);
    }

    /**
     * Starts a new size list for the unit and writes the single zero byte that begins each sample.
     */
    public final void resetSampleSizes(ParsableByteArray data) {
        sampleSizes = new ArrayList<Integer>();
        trackOutput.sampleData(new ParsableByteArray(new byte[]{0}), 1);
    }

    /**
     * Returns false only when the start code is wrong, and in that case pesTimestampUs stays
     * unset. Otherwise it fills ptsFlag, dtsFlag and pesTimestampUs.
     */
    public final boolean parsePesHeader(byte[] bytes) {
        // Unset timestamp.
        pesTimestampUs = -9223372036854775807L;

        pesHeaderBits.reset(bytes);
        pesHeaderBits.setPosition(0);
        int startCodePrefix = pesHeaderBits.readBits(24);
        if (startCodePrefix != 0x000001) {  // packet_start_code_prefix.
            Log.w("PesReaderSWDMX", "Unexpected start code prefix: " + startCodePrefix);
            return false;
        }
        pesHeaderBits.skipBytes(4); // Skip stream_id, PES_packet_length and the first flags byte.
        ptsFlag = pesHeaderBits.readBit();
        dtsFlag = pesHeaderBits.readBit();
        pesHeaderBits.skipBits(
                14); // Skip ESCR_flag, ES_rate_flag, DSM_trick_mode_flag, additional_copy_info_flag,
        // PES_CRC_flag, PES_extension_flag and PES_header_data_length.

        if (ptsFlag) {
            // The 33-bit PTS is stored in pieces of 3, 15 and 15 bits separated by marker bits.
            // For example, pieces of 1, 0 and 0 give 2^30 = 1073741824 ticks of the 90 kHz clock.
            pesHeaderBits.skipBits(4);
            long pts = (long) pesHeaderBits.readBits(3) << 30;
            pesHeaderBits.skipBits(1);
            pts |= pesHeaderBits.readBits(15) << 15;
            pesHeaderBits.skipBits(1);
            pts |= pesHeaderBits.readBits(15);
            pesHeaderBits.skipBits(1);
            // The DTS is read only once, on the first header that has one, and it is given to the
            // adjuster before the PTS. On later headers the DTS bits are left unread.
            if (!timestampOffsetSet && dtsFlag) {
                pesHeaderBits.skipBits(4);
                long dtsTime = (long) pesHeaderBits.readBits(3) << 30;
                pesHeaderBits.skipBits(1);
                dtsTime |= pesHeaderBits.readBits(15) << 15;
                pesHeaderBits.skipBits(1);
                dtsTime |= pesHeaderBits.readBits(15);
                pesHeaderBits.skipBits(1);
                timestampAdjuster.adjustTsTimestamp(dtsTime);
                timestampOffsetSet = true;
            }
            pesTimestampUs = timestampAdjuster.adjustTsTimestamp(pts);
        }
        return true;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
