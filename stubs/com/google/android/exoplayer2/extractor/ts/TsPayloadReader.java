// Stand-in for ExoPlayer's extractor.ts.TsPayloadReader (the modified ExoPlayer 2.x the tree is
// written against): reads the payloads of one PID's transport stream packets.
package com.google.android.exoplayer2.extractor.ts;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public interface TsPayloadReader {

  int FLAG_PAYLOAD_UNIT_START_INDICATOR = 1;
  int FLAG_DATA_ALIGNMENT_INDICATOR = 4;

  /** An elementary stream's type, language and raw descriptors, from the PMT. */
  final class EsInfo {

    public final int streamType;
    @Nullable public final String language;
    public final byte[] descriptorBytes;

    public EsInfo(int streamType, @Nullable String language, byte[] descriptorBytes) {
      this.streamType = streamType;
      this.language = language;
      this.descriptorBytes = descriptorBytes;
    }
  }

  /** One entry of a DVB subtitle or teletext descriptor. */
  final class DvbSubtitleInfo {

    public final String language;
    public final int type;
    public final byte[] initializationData;

    public DvbSubtitleInfo(String language, int type, byte[] initializationData) {
      this.language = language;
      this.type = type;
      this.initializationData = initializationData;
    }
  }

  /** Hands out track ids: the first, then each one the increment above the last. */
  final class TrackIdGenerator {

    private final String formatIdPrefix;
    private final int firstTrackId;
    private final int trackIdIncrement;
    private int trackId;
    private String formatId;

    public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
      this.formatIdPrefix = programNumber + "/";
      this.firstTrackId = firstTrackId;
      this.trackIdIncrement = trackIdIncrement;
      trackId = Integer.MIN_VALUE;
    }

    public void generateNewId() {
      trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + trackIdIncrement;
      formatId = formatIdPrefix + trackId;
    }

    public int getTrackId() {
      return trackId;
    }

    public String getFormatId() {
      return formatId;
    }
  }

  void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
      TrackIdGenerator idGenerator);

  void seek();

  /** Consumes one packet's payload; flags hold FLAG_PAYLOAD_UNIT_START_INDICATOR. */
  void consume(ParsableByteArray data, int flags) throws ParserException;
}
