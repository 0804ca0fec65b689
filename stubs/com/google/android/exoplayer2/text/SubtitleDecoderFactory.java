// Stand-in for ExoPlayer's text.SubtitleDecoderFactory (the modified ExoPlayer 2.x the tree is
// written against): tells which subtitle formats it decodes and makes their decoders.
package com.google.android.exoplayer2.text;

import com.google.android.exoplayer2.Format;

public interface SubtitleDecoderFactory {

  boolean supportsFormat(Format format);

  SubtitleDecoder createDecoder(Format format);
}
