// Stand-in for ExoPlayer's drm.KeysExpiredException (the modified ExoPlayer 2.x the tree is
// written against): the keys of a DRM session expired.
package com.google.android.exoplayer2.drm;

public final class KeysExpiredException extends Exception {}
