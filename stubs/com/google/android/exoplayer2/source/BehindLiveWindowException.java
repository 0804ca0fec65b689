// Stand-in for ExoPlayer's source.BehindLiveWindowException (the modified ExoPlayer 2.x the tree
// is written against): the playback position fell behind the live window.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {}
