// Stand-in for ExoPlayer's text.TextRenderer (the modified ExoPlayer 2.x the tree is written
// against): the subtitle renderer. It plays the formats its decoder factory decodes; a player
// engine's rendering is not rebuilt, so it reads no samples and outputs no cues.
package com.google.android.exoplayer2.text;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

public final class TextRenderer extends BaseRenderer {

  private final SubtitleDecoderFactory decoderFactory;

  public TextRenderer(TextOutput output, @Nullable Looper outputLooper,
      SubtitleDecoderFactory decoderFactory) {
    super(C.TRACK_TYPE_TEXT);
    this.decoderFactory = decoderFactory;
  }

  @Override
  public int supportsFormat(Format format) {
    if (decoderFactory.supportsFormat(format)) {
      return FORMAT_HANDLED;
    }
    return MimeTypes.getTrackType(format.sampleMimeType) == C.TRACK_TYPE_TEXT
        ? FORMAT_UNSUPPORTED_SUBTYPE : FORMAT_UNSUPPORTED_TYPE;
  }
}
