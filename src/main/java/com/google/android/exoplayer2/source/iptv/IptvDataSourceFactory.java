/*
 * Builds IptvDataSource instances, each wrapping a fresh source from an upstream factory and
 * carrying the transfer listener, analytics dispatcher and source mode given at construction.
 */
package com.google.android.exoplayer2.source.iptv;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

public class IptvDataSourceFactory implements DataSource.Factory {

  public final Context context;
  @Nullable
  public final TransferListener transferListener;
  public final DataSource.Factory upstreamFactory;
  public final IptvAnalyticsListener.EventDispatcher eventDispatcher;
  /**
   * Passed unchanged to the constructor of every IptvDataSource this factory creates.
   */
  public final int sourceMode;

  /**
   * @param context The context.
   * @param userAgent The user agent that will be used.
   */
  public IptvDataSourceFactory(
      Context context,
      String userAgent,
      @Nullable TransferListener listener,
      @Nullable IptvAnalyticsListener.EventDispatcher eventDispatcher,
      int mode) {
    // The same listener goes to the HTTP upstream factory and, through createDataSource, to every
    // IptvDataSource, so both layers report transfers to it.
    this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener), eventDispatcher
        , mode
    );
  }

  /**
   * @param context The context.
   * @param upstreamFactory A {@link DataSource.Factory} whose data sources are passed to each
   *     created {@link IptvDataSource}.
   */
  public IptvDataSourceFactory(
      Context context,
      @Nullable TransferListener listener,
      DataSource.Factory upstreamFactory,
      @Nullable IptvAnalyticsListener.EventDispatcher eventDispatcher,
      int mode) {
    // Only the application context is kept, so a long-lived factory does not hold on to an
    // Activity.
    this.context = context.getApplicationContext();
    this.transferListener = listener;
    this.upstreamFactory = upstreamFactory;
    this.eventDispatcher = eventDispatcher;
    this.sourceMode = mode;
  }

  @Override
  public IptvDataSource createDataSource() {
    // Each call creates a new upstream source; the listener and dispatcher are attached only when
    // they are non-null.
    IptvDataSource dataSource = new IptvDataSource(context, upstreamFactory.createDataSource(), sourceMode);
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }
    if (eventDispatcher != null) {
      dataSource.setEventDispatcher(eventDispatcher);
    }
    return dataSource;
  }
}
