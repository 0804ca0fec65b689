// Stand-in for ExoPlayer's drm.DrmInitData (the modified ExoPlayer 2.x the tree is written
// against): the DRM initialisation data a Format carries. Nothing in the build creates one yet.
package com.google.android.exoplayer2.drm;

public final class DrmInitData {

  private DrmInitData() {}
}
