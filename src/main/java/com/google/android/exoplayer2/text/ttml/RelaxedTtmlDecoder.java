/*
 * Parses TTML time expressions after turning every comma into a dot, so "00:00:01,500" is read as
 * "00:00:01.500".
 */
package com.google.android.exoplayer2.text.ttml;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

public final class RelaxedTtmlDecoder extends TtmlDecoder {
  @Override
  public long parseTimeExpression(String timeExpression, FrameAndTickRate frameAndTickRate)
      throws SubtitleDecoderException {
    return super.parseTimeExpression(timeExpression.replaceAll(",", "."), frameAndTickRate);
  }
}
