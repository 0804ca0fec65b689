// Stand-in for ExoPlayer's text.Subtitle (the modified ExoPlayer 2.x the tree is written against):
// decoded cues and the times at which they change.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface Subtitle {

  /** Returns the index of the first event after timeUs, or C.INDEX_UNSET if there is none. */
  int getNextEventTimeIndex(long timeUs);

  int getEventTimeCount();

  long getEventTime(int index);

  List<Cue> getCues(long timeUs);
}
