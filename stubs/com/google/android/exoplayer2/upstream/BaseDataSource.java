// Stand-in for ExoPlayer's upstream.BaseDataSource (the modified ExoPlayer 2.x the tree is
// written against): a data source that tells its transfer listeners of each transfer.
package com.google.android.exoplayer2.upstream;

import java.util.ArrayList;

/**
 * Reports each transfer's initialization, start, byte counts and end to every listener added (each
 * added once), remembering the started spec until the transfer ends.
 */
public abstract class BaseDataSource implements DataSource {

  private final boolean isNetwork;
  private final ArrayList<TransferListener> listeners = new ArrayList<>(1);
  private DataSpec dataSpec;

  protected BaseDataSource(boolean isNetwork) {
    this.isNetwork = isNetwork;
  }

  @Override
  public final void addTransferListener(TransferListener transferListener) {
    if (!listeners.contains(transferListener)) {
      listeners.add(transferListener);
    }
  }

  protected final void transferInitializing(DataSpec dataSpec) {
    for (TransferListener listener : listeners) {
      listener.onTransferInitializing(this, dataSpec, isNetwork);
    }
  }

  protected final void transferStarted(DataSpec dataSpec) {
    this.dataSpec = dataSpec;
    for (TransferListener listener : listeners) {
      listener.onTransferStart(this, dataSpec, isNetwork);
    }
  }

  protected final void bytesTransferred(int bytesTransferred) {
    for (TransferListener listener : listeners) {
      listener.onBytesTransferred(this, dataSpec, isNetwork, bytesTransferred);
    }
  }

  protected final void transferEnded() {
    for (TransferListener listener : listeners) {
      listener.onTransferEnd(this, dataSpec, isNetwork);
    }
    dataSpec = null;
  }
}
