// Stand-in for ExoPlayer's drm.DrmSessionManager (the modified ExoPlayer 2.x the tree is written
// against): the DRM session manager a media source prepares and releases; DUMMY manages none.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {

  DrmSessionManager<Object> DUMMY = new DrmSessionManager<Object>() {};

  default void prepare() {}

  default void release() {}
}
