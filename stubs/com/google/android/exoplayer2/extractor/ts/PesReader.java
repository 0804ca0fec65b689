// Stand-in for ExoPlayer's extractor.ts.PesReader (the modified ExoPlayer 2.x the tree is written
// against): unwraps PES packets (ISO/IEC 13818-1 2.4.3.6) from transport stream payloads and hands
// their payload, with the PTS, to an ElementaryStreamReader. A PES header is read from the packet
// that starts it.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class PesReader implements TsPayloadReader {

  private final ElementaryStreamReader reader;
  private final ParsableBitArray headerBits = new ParsableBitArray(new byte[14]);
  private TimestampAdjuster timestampAdjuster;
  private boolean readingBody;

  public PesReader(ElementaryStreamReader reader) {
    this.reader = reader;
  }

  @Override
  public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
      TrackIdGenerator idGenerator) {
    this.timestampAdjuster = timestampAdjuster;
    reader.createTracks(extractorOutput, idGenerator);
  }

  @Override
  public void seek() {
    readingBody = false;
    reader.seek();
  }

  @Override
  public void consume(ParsableByteArray data, int flags) throws ParserException {
    if ((flags & FLAG_PAYLOAD_UNIT_START_INDICATOR) != 0) {
      if (readingBody) {
        reader.packetFinished();
      }
      readingBody = false;
      // A header that does not fit in its starting packet throws here in this stub, while
      // ExoPlayer's PesReader gathers header bytes across packets.
      if (data.bytesLeft() < 9) {
        throw new ParserException("PES header too short: " + data.bytesLeft());
      }
      data.readBytes(headerBits.data, 0, 9);
      headerBits.setPosition(0);
      // A bad start code prefix throws in this stub, while ExoPlayer's PesReader logs a warning
      // and skips that packet's payload.
      if (headerBits.readBits(24) != 1) {
        throw new ParserException("Unexpected PES start code prefix");
      }
      headerBits.skipBits(8 + 16 + 5); // stream_id, PES_packet_length, '10', scrambling, priority
      boolean dataAlignment = headerBits.readBit();
      headerBits.skipBits(2); // copyright, original_or_copy
      boolean ptsFlag = headerBits.readBit();
      headerBits.skipBits(7); // DTS, ESCR, ES_rate, trick mode, copy info, CRC, extension flags
      int headerDataLength = headerBits.readBits(8);
      if (data.bytesLeft() < headerDataLength) {
        throw new ParserException("PES header data too short: " + headerDataLength);
      }
      long timeUs = C.TIME_UNSET;
      if (ptsFlag && headerDataLength >= 5) {
        data.readBytes(headerBits.data, 0, 5);
        headerBits.setPosition(0);
        headerBits.skipBits(4);
        long pts = (long) headerBits.readBits(3) << 30;
        headerBits.skipBits(1);
        pts |= (long) headerBits.readBits(15) << 15;
        headerBits.skipBits(1);
        pts |= headerBits.readBits(15);
        timeUs = timestampAdjuster.adjustTsTimestamp(pts);
        data.skipBytes(headerDataLength - 5);
      } else {
        data.skipBytes(headerDataLength);
      }
      reader.packetStarted(timeUs, dataAlignment ? FLAG_DATA_ALIGNMENT_INDICATOR : 0);
      readingBody = true;
    }
    if (readingBody) {
      reader.consume(data);
    }
  }
}
