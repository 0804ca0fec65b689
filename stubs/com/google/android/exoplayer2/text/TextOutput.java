// Stand-in for ExoPlayer's text.TextOutput (the modified ExoPlayer 2.x the tree is written
// against): takes the cues a text renderer shows.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {

  void onCues(List<Cue> cues);
}
