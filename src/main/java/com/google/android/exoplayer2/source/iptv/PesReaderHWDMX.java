/*
 * Passes whole scrambled transport stream packets to a track as samples marked encrypted, without
 * parsing PES headers. init creates the track and a fixed format; consume appends each 188-byte
 * packet to a pending sample and commits it, as a key frame, when the next payload unit starts;
 * setEncryptionKey stores the key and picks the crypto mode stamped on each sample. Sample times
 * come from the wall clock, not the stream. init must run before consume, which writes to the
 * track init creates.
 */
package com.google.android.exoplayer2.source.iptv;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.cas.WvCasSessionManager;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.Collections;

public final class PesReaderHWDMX extends PesReaderScramble {

  private static final String TAGHEAD = "PesReaderHWDMX";
  public String formatId;
  public TsPayloadReader.EsInfo esInfo;
  public ExtractorOutput extractorOutput;
  public TrackOutput trackOutput;
  public int trackType;
  public String mimeType;
  public long startTimeUs;
  public long baseTimestampUs;
  /**
   * Bytes written into the current sample, starting at 1 for the leading zero byte each sample
   * begins with.
   */
  public int pendingBytes;
  public byte[] encryptionKey;
  public byte[] initializationVector;
  /**
   * Zero until a mode is chosen; consume falls back to AES-CBC while it is still zero.
   */
  public byte cryptoMode;

  public PesReaderHWDMX(int streamType, TsPayloadReader.EsInfo esInfo, WvCasSessionManager casSessionManager) {
    new ParsableBitArray(new byte[10]);
    this.esInfo = esInfo;
    // AAC ADTS and LATM share AAC, both MPEG audio types share MPEG, both DTS types share DTS; any
    // other type is unknown with an empty MIME type, and init then sets no format.
    switch (streamType) {
      case TsExtractor.TS_STREAM_TYPE_H262:
        trackType = C.TRACK_TYPE_VIDEO;
        mimeType = MimeTypes.VIDEO_MPEG2;
        break;
      case TsExtractor.TS_STREAM_TYPE_H264:
        trackType = C.TRACK_TYPE_VIDEO;
        mimeType = MimeTypes.VIDEO_H264;
        break;
      case TsExtractor.TS_STREAM_TYPE_H265:
        trackType = C.TRACK_TYPE_VIDEO;
        mimeType = MimeTypes.VIDEO_H265;
        break;
      case TsExtractor.TS_STREAM_TYPE_AAC_ADTS:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_AAC;
        break;
      case TsExtractor.TS_STREAM_TYPE_AAC_LATM:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_AAC;
        break;
      case TsExtractor.TS_STREAM_TYPE_MPA:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_MPEG;
        break;
      case TsExtractor.TS_STREAM_TYPE_MPA_LSF:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_MPEG;
        break;
      case TsExtractor.TS_STREAM_TYPE_DTS:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_DTS;
        break;
      case TsExtractor.TS_STREAM_TYPE_HDMV_DTS:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_DTS;
        break;
      case TsExtractor.TS_STREAM_TYPE_AC3:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_AC3;
        break;
      case TsExtractor.TS_STREAM_TYPE_E_AC3:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_E_AC3;
        break;
      case TsExtractor.TS_STREAM_TYPE_AC4:
        trackType = C.TRACK_TYPE_AUDIO;
        mimeType = MimeTypes.AUDIO_AC4;
        break;
      default:
        trackType = C.TRACK_TYPE_UNKNOWN;
        mimeType = "";
        break;
    }
    Log.d(TAGHEAD, "PesReaderHWDMX created. trackType:" + trackType + " mimeType: " + mimeType);
  }

  @Override
  public void init(
      TimestampAdjuster timestampAdjuster,
      ExtractorOutput extractorOutput,
      TsPayloadReader.TrackIdGenerator idGenerator) {
    this.extractorOutput = extractorOutput;
    idGenerator.generateNewId();

    // Integer.parseInt throws NumberFormatException when the id, or the part after its slash, is
    // not a number.
    formatId = idGenerator.getFormatId();
    String[] split = formatId.split("/");
    if (split.length == 2) {
      Integer.parseInt(split[1]);
    } else {
      Integer.parseInt(formatId);
    }

    // Register this track.
    baseTimestampUs = 0L;
    // Wall-clock origin for sample times; consume measures elapsed time from here.
    startTimeUs = System.nanoTime() / 1000;
    // Long.MAX_VALUE is the adjuster's do-not-offset value, so timestamps are not shifted.
    timestampAdjuster.setFirstSampleTimestampUs(Long.MAX_VALUE);
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), trackType);
    // Every sample begins with this single zero byte, which pendingBytes counts from the start.
    trackOutput.sampleData(new ParsableByteArray(new byte[] {0}), 1);
    pendingBytes = 1;

    byte[] trackFormatId = new byte[] {0};
    if (trackType == C.TRACK_TYPE_VIDEO) {
      Log.d(TAGHEAD, "Video Track Format created.");
      // Video format is fixed at 1920x1080, 50 fps and 2,000,000 bit/s; the codecs string is the
      // MIME subtype, e.g. video/avc gives avc.
      trackOutput.format(
          Format.createVideoSampleFormat(
              formatId,
              mimeType,
              mimeType.substring(mimeType.indexOf("/") + 1),
              /* bitrate= */ 2*1000*1000,
              /* maxInputSize= */ Format.NO_VALUE,
              1920,
              1080,
              50,
              Collections.singletonList(trackFormatId),
              0,
              1.0f,
              null,
              initializationVector));
    }
    else if (trackType == C.TRACK_TYPE_AUDIO) {
      Log.d(TAGHEAD, "Audio Track Format created.");
      // Audio format is fixed at 2 channels and 48000 Hz with the language from the ES info; both
      // formats carry whatever initialization vector is stored when init runs.
      trackOutput.format(
          Format.createAudioSampleFormat(
              formatId,
              mimeType,
              mimeType.substring(mimeType.indexOf("/") + 1),
              /* bitrate= */ Format.NO_VALUE,
              /* maxInputSize= */ Format.NO_VALUE,
              2,
              48000,
              Collections.singletonList(trackFormatId),
              null,
              initializationVector,
              Format.NO_VALUE,
              esInfo.language
          ));
    }
    else if (trackType == C.TRACK_TYPE_TEXT) {
      Log.d(TAGHEAD, "Text Track Format created.");
      trackOutput.format(
          Format.createSampleFormat(
              formatId,
              mimeType,
              null,
              /* bitrate= */ Format.NO_VALUE,
              null,
              null));
    }
  }

  @Override
  public void seek() {}

  @Override
  public void consume(ParsableByteArray data, int flags) throws ParserException {
    if (cryptoMode == 0) {
      cryptoMode = C.CRYPTO_MODE_AES_CBC;
    }

    // The pendingBytes > 1 check skips the commit when no packet has been added since the last
    // one, as for the very first packet.
    if ((flags & TsPayloadReader.FLAG_PAYLOAD_UNIT_START_INDICATOR) != 0 && pendingBytes > 1) {

      // Example: after three packets pendingBytes is 1 + 3 * 188 = 565, so the sample is 565 bytes
      // and the int array holds 564, the packet bytes after the zero byte.
      TrackOutput.CryptoData cryptoData =
          new TrackOutput.CryptoData(
              cryptoMode,
              new byte[16],
              /* encryptedBlocks= */ 1,
              /* clearBlocks= */ 0,
              encryptionKey,
              null,
              new int[] {pendingBytes - 1});
      trackOutput.sampleMetadata(
          baseTimestampUs,
          C.BUFFER_FLAG_KEY_FRAME | C.BUFFER_FLAG_ENCRYPTED,
          pendingBytes,
          /* offset= */ 0,
          cryptoData,
          null);
      long nowTimeUs = System.nanoTime() / 1000 - startTimeUs;
      // Keeps sample times increasing: if the clock has not moved past the last time, e.g. last
      // 100,000 us and now 90,000 us, the next time is 120,000 us.
      baseTimestampUs = nowTimeUs > baseTimestampUs ? nowTimeUs : baseTimestampUs + 20_000;
      trackOutput.sampleData(new ParsableByteArray(new byte[] {0}), 1);
      pendingBytes = 1;
    }

    // Send the whole TS packet to the input buffer.
    int skipBytes = 188 - data.bytesLeft();
    int newPosition = data.getPosition();
    if (skipBytes > 0) {
      newPosition -= skipBytes;
      data.setPosition(newPosition);
    }
    // Always 188 bytes, so the buffer must still hold a full packet from the rewound position.
    trackOutput.sampleData(data, 188);
    pendingBytes += 188;

  }

  @Override
  public void setInitializationVector(byte[] newInitializationVector) {
    initializationVector = newInitializationVector;
  }

  @Override
  public void setEncryptionKey(byte[] newEncryptionKey) {
    encryptionKey = newEncryptionKey;
    ParsableBitArray keyData = new ParsableBitArray();
    keyData.reset(encryptionKey);
    keyData.readBits(16);
    keyData.skipBits(8);
    keyData.readBits(5);
    // The mode comes from two bits at bit offset 29 of the key, after 16, 8 and 5 bits are passed
    // over; 0 selects AES-CBC and 1 AES-CTR.
    byte encAlgorithm = (byte) keyData.readBits(2);

    // Any other value keeps the current mode.
    switch (encAlgorithm) {
      case 0:
        cryptoMode = C.CRYPTO_MODE_AES_CBC;
        break;
      case 1:
        cryptoMode = C.CRYPTO_MODE_AES_CTR;
        break;
      default:
        break;
    }
  }

  @Override
  public int getTrackType() {
    return trackType;
  }

}
