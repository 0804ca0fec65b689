// Stand-in for ExoPlayer's extractor.ts.TsExtractor (the modified ExoPlayer 2.x the tree is
// written against): only its stream type constants, from ISO/IEC 13818-1 and ETSI EN 300 468.
package com.google.android.exoplayer2.extractor.ts;

public final class TsExtractor {

  public static final int TS_STREAM_TYPE_MPA = 0x03;
  public static final int TS_STREAM_TYPE_MPA_LSF = 0x04;
  public static final int TS_STREAM_TYPE_AAC_ADTS = 0x0F;
  public static final int TS_STREAM_TYPE_AAC_LATM = 0x11;
  public static final int TS_STREAM_TYPE_AC3 = 0x81;
  public static final int TS_STREAM_TYPE_DTS = 0x8A;
  public static final int TS_STREAM_TYPE_HDMV_DTS = 0x82;
  public static final int TS_STREAM_TYPE_E_AC3 = 0x87;
  public static final int TS_STREAM_TYPE_AC4 = 0xAC;
  public static final int TS_STREAM_TYPE_H262 = 0x02;
  public static final int TS_STREAM_TYPE_H264 = 0x1B;
  public static final int TS_STREAM_TYPE_H265 = 0x24;
  /** PES private data, which carries DVB teletext and subtitles. */
  public static final int TS_STREAM_TYPE_PES_PRIVATE = 0x06;

  private TsExtractor() {}
}
