/*
 * Supplies an IPTV media source and renderer containers for CAS-protected playback.
 * createMediaSource chains an IPTV network factory behind a disk cache in a downloads folder, then
 * attaches a WvCasSessionManager from createCasSessionManager. That manager is built from the
 * player's CasConfiguration when one exists, or from fixed fallback values otherwise. The current
 * FrameworkMediaCas, the session manager and the cache objects live in public fields. Each new
 * session manager first releases the previous media CAS, and the cache, its directory and its
 * database provider are created once on first use and then reused.
 */
package com.branovex.android.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.network.UserAgent;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;
import com.google.android.exoplayer2.cas.FrameworkMediaCas;
import com.google.android.exoplayer2.cas.FrameworkMediaDescrambler;
import com.google.android.exoplayer2.cas.HttpMediaCasCallback;
import com.google.android.exoplayer2.cas.UnsupportedCasException;
import com.google.android.exoplayer2.cas.WvCasSessionManager;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.iptv.IptvDataSourceFactory;
import com.google.android.exoplayer2.source.iptv.IptvMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AmLogicPlayerPlugin implements PlayerPlugin {

    /**
     * Shared by createCasSessionManager and releaseMediaCas; it is released and replaced each time
     * a new session manager is built.
     */
    public FrameworkMediaCas mediaCas;
    /**
     * The connection timeout in ms handed to each new IptvDataSourceFactory; changing it affects
     * only sources created afterwards.
     */
    public int connectTimeoutMs = 2000;

    /**
     * May be null. The CAS error report is then skipped, and the session manager is given null.
     */
    public IptvAnalyticsListener.EventDispatcher eventDispatcher;

    public WvCasSessionManager<FrameworkMediaDescrambler> casSessionManager = null;

    /**
     * Builds a plugin with no event dispatcher.
     */
    public AmLogicPlayerPlugin() {
        this(null);
    }

    public AmLogicPlayerPlugin(IptvAnalyticsListener.EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public boolean supportsDrm(int type, @Nullable DrmConfiguration config) {
        // Reports support only when type equals 4; the config argument is not consulted.
        return type == 4;
    }

    @Override
    @Nullable public DrmInitDataProvider createDrmInitDataProvider(ManifestModifier manifestModifier) {
        // No DRM init data provider is offered, so callers get null.
        return null;
    }

    /**
     * Overwritten by every createMediaSource call with the player config's value, which may be
     * null.
     */
    public CasConfiguration casConfiguration;

    @RequiresApi
    @NonNull
    @Override
    public MediaSource createMediaSource(@NonNull final PlayerConfig config, @NonNull PlayerController controller) {

        final Context context = controller.getContext();
        casConfiguration = config.casConfiguration;
        // Util.getUserAgent builds the agent string from the SDK's UserAgent text and the app's
        // version.
        final String userAgent = Util.getUserAgent(context, new UserAgent().toString());
        IptvDataSourceFactory dataSourceFactory = new IptvDataSourceFactory(context, userAgent, null, eventDispatcher, connectTimeoutMs);

        // Reads go through the shared downloads cache, with the IPTV factory as upstream and
        // FileDataSource for cached data. No cache write sink factory is given, so this chain only
        // reads from the cache.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(getDownloadCache(context), dataSourceFactory, new FileDataSource.Factory(), null, 2, null);
        IptvMediaSource.Factory mediaSourceFactory = new IptvMediaSource.Factory(cacheDataSourceFactory);

        // config.useEth0 sets the prefer-live option directly.
        mediaSourceFactory.setPreferLive(config.useEth0);
        mediaSourceFactory.setDescrambleEnabled(true);
        try {
            // With a CasConfiguration, every session manager argument comes from it. Otherwise,
            // fixed values are used: empty provider and content ids, no extras or payload, and
            // zero timeout and retries.
            if (casConfiguration != null) {
                casSessionManager = createCasSessionManager(casConfiguration.flags,
                        casConfiguration.providerId, casConfiguration.contentId, casConfiguration.extras,
                        casConfiguration.payload, casConfiguration.timeoutMs, casConfiguration.retryCount);
            } else {
                casSessionManager = createCasSessionManager(19156, "", "", null, null, 0, 0);
            }
        } catch (UnsupportedCasException e) {
            // On UnsupportedCasException, the message goes to the dispatcher when one exists, the
            // stack trace is printed, and null is returned in place of a source.
            if (eventDispatcher != null) {
                eventDispatcher.casError(e.getMessage());
            }
            e.printStackTrace();
            return null;
        }
        casSessionManager.setEventDispatcher(eventDispatcher);
        mediaSourceFactory.setCasSessionManager(casSessionManager);
        // The player config's contentUrl becomes the source Uri.
        return mediaSourceFactory.createMediaSource(Uri.parse(config.contentUrl));
    }

    @NonNull
    @Override
    public List<TrackRendererPlugin.TrackRendererContainer> createTrackRenderers(@NonNull PlayerController controller, @Nullable DrmConfiguration drmConfiguration) throws BranovexPlayerException {
        // Returns three containers in this order: video and audio built with the player's
        // CasConfiguration, then subtitles through the DRM container builder with no DRM
        // configuration.
        BasePlayerModelBuilder basePlayerModelBuilder = new BasePlayerModelBuilder();
        List<TrackRendererPlugin.TrackRendererContainer> result = new ArrayList<>();
        CasConfiguration cc = controller.getPlayerConfig().casConfiguration;

        result.add(basePlayerModelBuilder.createCasContainer(controller, cc, TrackRendererPlugin.Type.Video));
        result.add(basePlayerModelBuilder.createCasContainer(controller, cc, TrackRendererPlugin.Type.Audio));
        result.add(basePlayerModelBuilder.createDrmContainer(controller, null, TrackRendererPlugin.Type.Subtitle));

        return result;
    }

    @RequiresApi
    public final WvCasSessionManager<FrameworkMediaDescrambler> createCasSessionManager(
            final int flags,
            final String providerId,
            final String contentId,
            final Bundle extras,
            byte[] payload,
            int timeoutMs,
            int retryCount)
            throws UnsupportedCasException {
        // License requests use their own HTTP factory with a fixed user agent string, separate
        // from the agent used by the media chain.
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory("ExoCasLicenseRequest", null);
        HttpMediaCasCallback callback = new HttpMediaCasCallback(providerId, factory);

        // Every extras key becomes an HTTP request property on the callback, set to the Bundle's
        // string value for that key.
        if (extras != null) {
            for (String key : extras.keySet()) {
                callback.setRequestProperty(key, extras.getString(key));
            }
        }

        // Releasing first means this plugin holds at most one media CAS, and the new instance then
        // takes over the field.
        releaseMediaCas();
        mediaCas = FrameworkMediaCas.f(flags);

        // Passes flags, the new media CAS, the callback, the content id, the payload, the timeout
        // and the retry count, with the fixed values 0 and 1 in between.
        return new WvCasSessionManager<FrameworkMediaDescrambler>(flags, mediaCas, callback, contentId, payload, 0, 1, timeoutMs, retryCount);

    }

    public File cacheDirectory;

    /**
     * Computed once: the external app files directory when available, otherwise the internal files
     * directory. The Context of the first call decides the result, and later Contexts are ignored.
     */
    public final File getCacheDirectory(Context context) {
        if (cacheDirectory == null) {
            cacheDirectory = context.getExternalFilesDir(null);
            if (cacheDirectory == null) {
                cacheDirectory = context.getFilesDir();
            }
        }
        return cacheDirectory;
    }
    public Cache downloadCache;
    /**
     * Lazily creates one ExoDatabaseProvider for the cache index and returns the same one on later
     * calls.
     */
    public final DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }
    public ExoDatabaseProvider databaseProvider;
    /**
     * Synchronized so that concurrent first calls create a single SimpleCache in a downloads
     * subfolder of the cache directory. NoOpCacheEvictor means nothing is removed to make room.
     */
    public final synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File cacheDirectory = new File(getCacheDirectory(context), "downloads");
            downloadCache = new SimpleCache(cacheDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    @RequiresApi
    public final void releaseMediaCas() {
        // The field is read once into a local. With nothing held, the call does nothing, and
        // afterwards the field is null, so a second call is also a no-op.
        FrameworkMediaCas mediaCas = this.mediaCas;
        if (mediaCas != null) {
            mediaCas.a();
            this.mediaCas = null;
        }
    }

}
