/*
 * Exposes an IPTV stream to the player as a single period. The nested factory collects settings
 * and builds the source. The source creates one IptvMediaPeriod per request, each with a new data
 * source, and all of them share one IptvTsExtractor. Periods report duration, seekability and live
 * configuration back through onSourceInfoChanged, and the source caches these and republishes them
 * as a SinglePeriodTimeline whenever one changes. The DRM session manager is prepared in
 * prepareSourceInternal and released, with any CAS session manager, in releaseSourceInternal.
 */
package com.google.android.exoplayer2.source.iptv;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.cas.CasSessionManager;
import com.google.android.exoplayer2.cas.FrameworkMediaDescrambler;
import com.google.android.exoplayer2.cas.WvCasSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

import unnamed.IptvMediaPeriod;

public final class IptvMediaSource extends BaseMediaSource
    implements IptvMediaPeriod.SourceInfoRefreshListener {

  /**
   * Setters pass !mediaSourceCreated to Assertions.checkState, so they belong before the first
   * createMediaSource call.
   */
  public static final class Factory implements MediaSourceFactory {

    public final DataSource.Factory dataSourceFactory;

    public ExtractorsFactory extractorsFactory;
    @Nullable public String customCacheKey;
    /**
     * Set by the first createMediaSource call; from then on every setter fails its checkState with
     * IllegalStateException.
     */
    public boolean mediaSourceCreated;
    public int tsExtractorFlags = -1;
    public boolean preferLive = false;
    public boolean descrambleEnabled = false;

    public DrmSessionManager<?> drmSessionManager;
    /**
     * Stays null unless setCasSessionManager is called; the source checks for null before
     * releasing it.
     */
    public WvCasSessionManager<?> casSessionManager;

    @Nullable public Object tag;

    public LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public int targetBufferBytes;

    /**
     * Creates a new factory for {@link IptvMediaSource}s, using the extractors provided by {@link
     * DefaultExtractorsFactory}.
     *
     * @param dataSourceFactory A data source factory that will be used to create media data sources.
     */
    public Factory(DataSource.Factory dataSourceFactory) {
      this(dataSourceFactory, new DefaultExtractorsFactory());
    }

    /**
     * Defaults are the no-op DrmSessionManager.DUMMY, the default load error policy and a buffer
     * target of 1024 * 1024 = 1,048,576 bytes.
     */
    public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
      this.dataSourceFactory = dataSourceFactory;
      this.extractorsFactory = extractorsFactory;
      this.drmSessionManager = DrmSessionManager.DUMMY;
      this.loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
      this.targetBufferBytes = 1024 * 1024;
    }

    public Factory setCasSessionManager(WvCasSessionManager<FrameworkMediaDescrambler> sessionManager) {
      Assertions.checkState(!mediaSourceCreated);
      this.casSessionManager = sessionManager;
      return this;
    }

    public Factory setPreferLive(boolean enable) {
      Assertions.checkState(!mediaSourceCreated);
      preferLive = enable;
      return this;
    }

    public Factory setDescrambleEnabled(boolean enable) {
      Assertions.checkState(!mediaSourceCreated);
      descrambleEnabled = enable;
      return this;
    }

    // Methods overwritten.

    @Override
    public IptvMediaSource createMediaSource(Uri uri) {
      // Flagged before construction so later setter calls are rejected; the factory can still
      // build more sources with the same settings.
      mediaSourceCreated = true;
      return new IptvMediaSource(
          uri,
          dataSourceFactory,
          extractorsFactory,
          tsExtractorFlags,
          preferLive,
          descrambleEnabled,
          drmSessionManager,
          casSessionManager,
          loadErrorHandlingPolicy,
          customCacheKey,
          targetBufferBytes,
          tag);
    }

  }

  public final Uri uri;
  public final DataSource.Factory dataSourceFactory;
  public final ExtractorsFactory extractorsFactory;
  public final int targetBufferBytes;
  @Nullable public final String customCacheKey;
  public final DrmSessionManager<?> drmSessionManager;
  public final CasSessionManager<?> casSessionManager;
  public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
  @Nullable public final Object tag;

  /**
   * One extractor per source, built in the constructor and handed to every period, so periods
   * share its state.
   */
  public final IptvTsExtractor tsExtractor;

  public boolean preferLive;
  /**
   * Starts as C.TIME_UNSET until a period reports a duration, and is kept so that later unknown
   * durations fall back to it.
   */
  public long durationUs;
  public boolean isSeekable;
  public boolean useLiveConfiguration;
  @Nullable public TransferListener transferListener;

  public IptvMediaSource(
      Uri uri,
      DataSource.Factory dataSourceFactory,
      ExtractorsFactory extractorsFactory,
      int tsExtractorFlags,
      boolean preferLive,
      boolean descrambleEnabled,
      DrmSessionManager<?> drmSessionManager,
      WvCasSessionManager<?> casSessionManager,
      LoadErrorHandlingPolicy loadErrorHandlingPolicy,
      @Nullable String customCacheKey,
      int targetBufferBytes,
      @Nullable Object tag) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
    this.extractorsFactory = extractorsFactory;
    this.preferLive = preferLive;
    this.drmSessionManager = drmSessionManager;
    this.casSessionManager = casSessionManager;
    this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    this.customCacheKey = customCacheKey;
    this.targetBufferBytes = targetBufferBytes;
    this.durationUs = C.TIME_UNSET;
    this.tag = tag;
    // The extractor receives the flags, CAS manager and descramble switch once; changing them
    // needs a new source.
    this.tsExtractor = new IptvTsExtractor(tsExtractorFlags, casSessionManager, descrambleEnabled);
  }

  @Override
  public void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    // createPeriod attaches this listener to each new data source, so it has to be stored before
    // periods are created.
    transferListener = mediaTransferListener;
    drmSessionManager.prepare();
    // Publishes an initial timeline from the cached values, which before any callback are an unset
    // duration, not seekable and no live configuration.
    refreshTimeline(durationUs, isSeekable, useLiveConfiguration);
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {}

  @Override
  public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
    // Each period gets its own data source from the factory, unlike the extractor, which is
    // shared.
    DataSource dataSource = dataSourceFactory.createDataSource();
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }
    return new IptvMediaPeriod(
        uri,
        preferLive,
        dataSource,
        tsExtractor,
        drmSessionManager,
        casSessionManager,
        loadErrorHandlingPolicy,
        createEventDispatcher(id),
        this,
        allocator,
        customCacheKey,
        targetBufferBytes);
  }

  @Override
  @Nullable
  public Object getTag() {
    return tag;
  }

  /**
   * Any period passed in must be an IptvMediaPeriod as created by createPeriod; another type
   * throws ClassCastException.
   */
  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    ((IptvMediaPeriod) mediaPeriod).release();
  }

  @Override
  public void releaseSourceInternal() {
    // Pairs with prepare in prepareSourceInternal; the CAS manager is released only when one was
    // set.
    drmSessionManager.release();

    if (casSessionManager != null)
      casSessionManager.release();

  }

  @Override
  public void onSourceInfoChanged(
      long durationUs,
      boolean isSeekable,
      boolean useLiveConfiguration) {
    // An unknown duration keeps the cached one. Example: cached 60,000,000 us, callback TIME_UNSET
    // with unchanged seekable and live flags, so all three match and no timeline is published.
    if (durationUs == C.TIME_UNSET) {
      durationUs = this.durationUs;
    }
    if (this.durationUs == durationUs
        && this.isSeekable == isSeekable
        && this.useLiveConfiguration == useLiveConfiguration) {
      // Return if nothing changed.
      return;
    }
    refreshTimeline(durationUs, isSeekable, useLiveConfiguration);
  }

  public final void refreshTimeline(
      long durationUs, boolean isSeekable, boolean useLiveConfiguration) {
    // The cached fields are updated before the timeline is built, so the comparison in
    // onSourceInfoChanged sees the published values.
    this.durationUs = durationUs;
    this.isSeekable = isSeekable;
    this.useLiveConfiguration = useLiveConfiguration;
    // The timeline is always marked non-dynamic, whatever useLiveConfiguration says, and carries
    // the source tag.
    refreshSourceInfo(new SinglePeriodTimeline(this.durationUs, this.isSeekable,
        /* isDynamic= */ false, this.useLiveConfiguration, null, tag));
  }
}
