// Stand-in for ExoPlayer's drm.ExoMediaCrypto (the modified ExoPlayer 2.x the tree is written
// against): the crypto object a DRM session gives its decoders.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {}
