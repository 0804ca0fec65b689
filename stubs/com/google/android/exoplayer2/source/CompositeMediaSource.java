// Stand-in for ExoPlayer's source.CompositeMediaSource (the modified ExoPlayer 2.x the tree is
// written against): a source made of child sources, each prepared with it; each child's timeline
// is handed to onChildSourceInfoRefreshed.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class CompositeMediaSource extends BaseMediaSource {

  private final List<MediaSource> children = new ArrayList<>();
  private final List<MediaSourceCaller> callers = new ArrayList<>();
  @Nullable private TransferListener mediaTransferListener;
  private boolean prepared;

  protected abstract void onChildSourceInfoRefreshed(int childIndex, Timeline timeline);

  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    this.mediaTransferListener = mediaTransferListener;
    prepared = true;
    for (int i = 0; i < children.size(); i++) {
      prepareChild(i);
    }
  }

  protected final void addChild(MediaSource child) {
    children.add(child);
    if (prepared) {
      prepareChild(children.size() - 1);
    }
  }

  protected final MediaSource getChild(int index) {
    return children.get(index);
  }

  protected final int getChildCount() {
    return children.size();
  }

  private void prepareChild(int index) {
    MediaSourceCaller caller = (source, timeline) -> onChildSourceInfoRefreshed(index, timeline);
    callers.add(caller);
    // Child load events are not passed on here, while ExoPlayer's CompositeMediaSource registers a
    // listener on each child that forwards its events to the composite's own listeners.
    children.get(index).prepareSource(caller, mediaTransferListener);
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    for (MediaSource child : children) {
      child.maybeThrowSourceInfoRefreshError();
    }
  }

  @Override
  protected void releaseSourceInternal() {
    for (int i = 0; i < callers.size(); i++) {
      children.get(i).releaseSource(callers.get(i));
    }
    callers.clear();
    prepared = false;
  }

  @Nullable
  @Override
  public Object getTag() {
    return children.isEmpty() ? null : children.get(0).getTag();
  }
}
