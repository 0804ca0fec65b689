// Stand-in for ExoPlayer's mediacodec.MediaCodecSelector (the modified ExoPlayer 2.x the tree is
// written against): picks the decoders a renderer may use; the fork hands it the format too.
package com.google.android.exoplayer2.mediacodec;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.List;

public interface MediaCodecSelector {

  List<MediaCodecInfo> getDecoderInfos(String mimeType, @Nullable Format format,
      boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
      throws MediaCodecUtil.DecoderQueryException;

  @Nullable
  MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException;
}
