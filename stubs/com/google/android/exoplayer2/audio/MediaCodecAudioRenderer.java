// Stand-in for ExoPlayer's audio.MediaCodecAudioRenderer (the modified ExoPlayer 2.x the tree is
// written against): the audio renderer; see MediaCodecRenderer for what the stand-in does.
package com.google.android.exoplayer2.audio;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class MediaCodecAudioRenderer extends MediaCodecRenderer {

  public MediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector,
      @Nullable DrmSessionManager<?> drmSessionManager, boolean playClearSamplesWithoutKeys,
      @Nullable Handler eventHandler, @Nullable AudioRendererEventListener eventListener,
      @Nullable AudioCapabilities audioCapabilities) {
    super(C.TRACK_TYPE_AUDIO, mediaCodecSelector, drmSessionManager);
  }
}
