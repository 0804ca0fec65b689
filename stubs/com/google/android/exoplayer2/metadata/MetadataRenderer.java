// Stand-in for ExoPlayer's metadata.MetadataRenderer (the modified ExoPlayer 2.x the tree is
// written against): the renderer of timed metadata (ID3, emsg, SCTE-35). A player engine's
// rendering is not rebuilt, so it reads no samples and outputs no metadata.
package com.google.android.exoplayer2.metadata;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public final class MetadataRenderer extends BaseRenderer {

  public MetadataRenderer(MetadataOutput output, @Nullable Looper outputLooper) {
    super(C.TRACK_TYPE_METADATA);
  }

  @Override
  public int supportsFormat(Format format) {
    String mimeType = format.sampleMimeType;
    return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType)
        || "application/x-scte35".equals(mimeType) ? FORMAT_HANDLED : FORMAT_UNSUPPORTED_TYPE;
  }
}
