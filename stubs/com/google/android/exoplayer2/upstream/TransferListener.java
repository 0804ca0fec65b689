// Stand-in for ExoPlayer's upstream.TransferListener (the modified ExoPlayer 2.x the tree is
// written against): told of each data source transfer.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {

  void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork);

  void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

  void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork,
      int bytesTransferred);

  void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
