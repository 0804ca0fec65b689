// Stand-in for the modified ExoPlayer 2.x's AudioFocusCallback (a class of the fork itself): the
// app's hook that the audio focus manager is handed; the SDK only stores and passes it on.
package com.google.android.exoplayer2;

public interface AudioFocusCallback {}
