// Stand-in for ExoPlayer's trackselection.TrackSelection (the modified ExoPlayer 2.x the tree is
// written against): the tracks selected from one track group.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {}
