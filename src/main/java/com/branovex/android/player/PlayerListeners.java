/*
 * Fans out player, streaming, DRM, renderer, ad, catch-up, timeline and HTTP events to fourteen
 * listener lists, one list per listener kind. Each notify method reads its list and calls the
 * matching callback on every entry, and most of them return early when that list is empty. Most
 * notify methods deliver through the shared Handler: some always post, some call listeners
 * directly when already on the handler's looper thread and post otherwise, and a few call
 * listeners on whatever thread invoked them. Apart from the lists, the only shared state is the
 * offline flag. The connectivity methods toggle it so that each loss or regain is reported once
 * through notifyError. Listeners are registered through the add methods or directly on the public
 * lists, and all of them are dropped together by clearListeners or notifyDestroyed.
 */
package com.branovex.android.player;

import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.analytics.Crashlog;
import com.branovex.android.PlayerSDK;
import com.branovex.android.adverts.AdInterface;
import com.branovex.android.drm.DrmEventListener;
import com.branovex.android.network.HttpListener;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.player.exceptions.DownloadException;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no lock of its own. Handing events across threads relies on the Handler's message queue,
 * and concurrent registration relies on the copy-on-write lists, so registering and notifying may
 * happen on different threads.
 */
public class PlayerListeners {

    // Whether a loss of connectivity has been reported and not yet cleared
    public boolean offline;

    // Handler on which listeners are notified. Supplied by the caller.
    public final Handler handler;

    /**
     * Every list is a CopyOnWriteArrayList, so each for-each loop below walks a snapshot taken
     * when the loop starts. A listener that adds or removes listeners inside its callback
     * therefore causes no ConcurrentModificationException, and its change takes effect from the
     * next event.
     */
    @NonNull
    public final List<PlayerListener> playerListeners;
    @NonNull
    public final List<StreamingEventListener> streamingEventListeners;
    /**
     * These lists are public and mutable, so code holding this object can add to them directly,
     * which skips the null and duplicate checks done by the add methods.
     */
    public final List<TimelineListener> timelineListeners;
    public final List<DrmEventListener> drmEventListeners;
    public final List<MetadataListener> metadataListeners;
    public final List<PlayerControllerListener> playerControllerListeners;
    public final List<AdInterface.Listener> adListeners;
    public final List<TrackSelectionListener> trackSelectionListeners;
    public final List<FormatChangeListener> formatChangeListeners;
    public final List<TransferListener> transferListeners;
    public final List<VideoRendererListener> videoRendererListeners;
    public final List<AudioRendererListener> audioRendererListeners;
    public final List<CatchupListener> catchupListeners;
    public final List<HttpListener> httpListeners;

    /**
     * All fourteen lists start empty. The handler is stored as given, and its looper later
     * decides, for each event, whether dispatch happens inline or is posted.
     */
    public PlayerListeners(Handler mainHandler) {
        this.handler = mainHandler;
        this.playerListeners = new CopyOnWriteArrayList<>();
        this.streamingEventListeners = new CopyOnWriteArrayList<>();
        this.timelineListeners = new CopyOnWriteArrayList<>();
        this.drmEventListeners = new CopyOnWriteArrayList<>();
        this.metadataListeners = new CopyOnWriteArrayList<>();
        this.playerControllerListeners = new CopyOnWriteArrayList<>();
        this.adListeners = new CopyOnWriteArrayList<>();
        this.trackSelectionListeners = new CopyOnWriteArrayList<>();
        this.formatChangeListeners = new CopyOnWriteArrayList<>();
        this.transferListeners = new CopyOnWriteArrayList<>();
        this.videoRendererListeners = new CopyOnWriteArrayList<>();
        this.audioRendererListeners = new CopyOnWriteArrayList<>();
        this.catchupListeners = new CopyOnWriteArrayList<>();
        this.httpListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Delivers the audio session id to audio renderer listeners, either immediately or through the
     * handler; the same direct-or-post shape is used by most methods below.
     */
    public void notifyAudioSessionId(final int sessionId) {
        if (audioRendererListeners.isEmpty()) return;
        // If the caller is on the handler's looper thread, the listeners run before this method
        // returns. From any other thread the loop is posted, so the caller returns before any
        // listener sees the event.
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            // The posted Runnable reads the list again when it runs, not when it is posted.
            // Listeners removed in between are skipped, and listeners added in between are
            // included.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioRendererListener listener : audioRendererListeners) {
                        listener.onAudioSessionId(sessionId);
                    }
                }
            });
        } else {
            for (AudioRendererListener listener : audioRendererListeners) {
                listener.onAudioSessionId(sessionId);
            }
        }

    }

    /**
     * Reports a regained connection only if a loss was reported earlier and not yet cleared.
     */
    public void notifyConnectivityGained() {
        // With no player listeners the method returns before looking at offline, so a regain
        // arriving while nobody listens leaves the flag set.
        if (playerListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-entering on the handler thread repeats the empty check and then takes the
                    // else branch, so on this path offline is only read and written on that
                    // thread.
                    notifyConnectivityGained();
                }
            });
        } else {
            // A regain without a matching loss is ignored. For example, calling lost, lost, gained
            // reports exactly two errors: the first lost and the gained.
            if (!offline) return;
            offline = false;
            // notifyError runs synchronously here, so player listeners receive the regain on the
            // handler thread. The exception is also logged and may be recorded to Crashlog.
            notifyError(new BranovexPlayerException(0, 21, "Connectivity gained", null));
        }
    }

    /**
     * Forwards the three underrun figures unchanged, in the same order, to every audio renderer
     * listener.
     */
    public void notifyAudioUnderrun(final int bufferSize, final long bufferSizeMs, final long elapsedSinceFeedMs) {
        if (audioRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioRendererListener listener : audioRendererListeners) {
                        listener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceFeedMs);
                    }
                }
            });
        } else {
            for (AudioRendererListener listener : audioRendererListeners) {
                listener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceFeedMs);
            }
        }

    }

    /**
     * Mirror of notifyConnectivityGained: it reports a loss only on the transition from online to
     * offline.
     */
    public void notifyConnectivityLost() {
        if (playerListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posting back to this same method keeps the offline check-and-set on the
                    // handler thread, matching notifyConnectivityGained.
                    notifyConnectivityLost();
                }
            });
        } else {
            // Further losses before a regain are swallowed. For example, three lost calls in a row
            // produce one error, and offline stays true.
            if (offline) return;
            offline = true;
            notifyError(new BranovexPlayerException(1, 20, "No Internet connectivity available", null));
        }
    }

    /**
     * Tells catch-up listeners that catch-up ended, inline on the handler thread or posted from
     * any other thread.
     */
    public void notifyCatchupEnded() {
        if (catchupListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (CatchupListener listener : catchupListeners) {
                        listener.onCatchupEnded();
                    }
                }
            });
        } else {
            for (CatchupListener listener : catchupListeners) {
                listener.onCatchupEnded();
            }
        }
    }

    /**
     * Clears the flag without notifying anyone. After this, the next notifyConnectivityLost
     * reports again, and notifyConnectivityGained stays silent until a new loss has been reported.
     */
    public void resetConnectivity() {
        this.offline = false;
    }

    /**
     * Passes the new catch-up type to every catch-up listener. The value is captured for the
     * posted case, so listeners see the value given at call time.
     */
    public void notifyCatchupTypeChanged(@NonNull final CatchupConfiguration.Type type) {
        if (catchupListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (CatchupListener listener : catchupListeners) {
                        listener.onCatchupTypeChanged(type);
                    }
                }
            });
        } else {
            for (CatchupListener listener : catchupListeners) {
                listener.onCatchupTypeChanged(type);
            }
        }
    }

    /**
     * Forwards the catch-up playback speed through onSpeedChanged on catch-up listeners. This is a
     * separate path from notifySpeedChanged, which serves player listeners.
     */
    public void notifyCatchupSpeedChanged(final float speed) {
        if (catchupListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (CatchupListener listener : catchupListeners) {
                        listener.onSpeedChanged(speed);
                    }
                }
            });
        } else {
            for (CatchupListener listener : catchupListeners) {
                listener.onSpeedChanged(speed);
            }
        }
    }

    /**
     * Passes the display description and the secure-display result to player listeners, always
     * through the handler.
     */
    public void notifyDisplayChanged(final DisplayInfo displayInfo, final boolean secureDisplayDetected) {
        if (playerListeners.isEmpty()) return;
        // This method posts even when already on the handler thread, so listeners run only after
        // the current message completes. Any direct dispatch made in the meantime, such as
        // notifyStateChanged called on the handler thread, reaches its listeners first.
        handler.post(new Runnable() {
            @Override
            public void run() {

                for (PlayerListener listener : playerListeners) {
                    listener.onDisplayChanged(displayInfo, secureDisplayDetected);
                }
            }
        });
    }

    /**
     * The arguments go to the listener in its own order, which differs from this method's order:
     * trackType comes before dataType, and mediaTimeMs comes after elapsedRealtimeMs. Keep that
     * mapping when editing either signature.
     */
    public void notifyStreamingLoadStarted(final DataSpec dataSpec, final int dataType, final int trackType, final long mediaTimeMs, final int trackSelectionReason, final Format format, final long loadStartMs, final long loadEndMs, final long elapsedRealtimeMs, final long bytesLoaded, final int loadCount, final int attempt) {
        if (streamingEventListeners.isEmpty()) return;
        // The Runnable is built once and then either run inline or posted, so both paths share a
        // single loop.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (StreamingEventListener listener : streamingEventListeners) {
                    listener.onLoadStarted(dataSpec, trackType, dataType, trackSelectionReason, format, loadStartMs, loadEndMs, elapsedRealtimeMs, mediaTimeMs, bytesLoaded, loadCount, attempt);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }

    }

    /**
     * Same argument mapping and direct-or-post dispatch as notifyStreamingLoadStarted, but it
     * calls onLoadCompleted.
     */
    public void notifyStreamingLoadCompleted(final DataSpec dataSpec, final int dataType, final int trackType, final long mediaTimeMs, final int trackSelectionReason, final Format format, final long loadStartMs, final long loadEndMs, final long elapsedRealtimeMs, final long bytesLoaded, final int loadCount, final int attempt) {
        if (streamingEventListeners.isEmpty()) return;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (StreamingEventListener listener : streamingEventListeners) {
                    listener.onLoadCompleted(dataSpec, trackType, dataType, trackSelectionReason, format, loadStartMs, loadEndMs, elapsedRealtimeMs, mediaTimeMs, bytesLoaded, loadCount, attempt);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }

    }

    /**
     * Same mapping as the other load events, with the nullable DownloadException added last and
     * passed through as given, null included.
     */
    public void notifyStreamingLoadError(final DataSpec dataSpec, final int dataType, final int trackType, final long mediaTimeMs, final int trackSelectionReason, final Format format, final long loadStartMs, final long loadEndMs, final long elapsedRealtimeMs, final long bytesLoaded, final int loadCount, final int attempt, @Nullable final DownloadException error) {
        if (streamingEventListeners.isEmpty()) return;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (StreamingEventListener listener : streamingEventListeners) {
                    listener.onLoadError(dataSpec, trackType, dataType, trackSelectionReason, format, loadStartMs, loadEndMs, elapsedRealtimeMs, mediaTimeMs, bytesLoaded, loadCount, attempt, error);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Reports a change in downstream media, with its start and end times, to streaming listeners.
     * trackType is again forwarded before dataType.
     */
    public void notifyStreamingDownstreamChanged(final DataSpec dataSpec, final int dataType, final int trackType, final int trackSelectionReason, final Format format, final long mediaStartTimeMs, final long mediaEndTimeMs, final int loadCount, final int attempt) {
        if (streamingEventListeners.isEmpty()) return;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (StreamingEventListener listener : streamingEventListeners) {
                    listener.onDownstreamChanged(dataSpec, trackType, dataType, trackSelectionReason, format, mediaStartTimeMs, mediaEndTimeMs, loadCount, attempt);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Forwards the dropped-frame count and the elapsed time it covers to video renderer listeners,
     * inline or posted.
     */
    public void notifyDroppedFrames(final int droppedFrames, final long elapsedMs) {
        if (videoRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRendererListener listener : videoRendererListeners) {
                        listener.onDroppedFrames(droppedFrames, elapsedMs);
                    }
                }
            });
        } else {
            for (VideoRendererListener listener : videoRendererListeners) {
                listener.onDroppedFrames(droppedFrames, elapsedMs);
            }
        }
    }

    /**
     * Always posts the new duration, so player listeners get it on the handler thread after the
     * current message, even when called from that thread.
     */
    public void notifyDurationChanged(final long newDuration) {
        if (playerListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : playerListeners) {
                    listener.onDurationChanged(newDuration);
                }
            }
        });
    }

    /**
     * Every non-null error is logged here, whether or not any listener is registered. It is then
     * handed to player listeners on the calling thread, without using the handler.
     */
    public void notifyError(@NonNull BranovexPlayerException error) {
        // Check if we should report this exception
        if (error != null) {
            error.logError();
            // Crash recording requires PlayerSDK.maxSwitchCount to be non-negative and at least
            // the error's severity. For example, with maxSwitchCount 2, severities 0 to 2 are
            // recorded and 3 is not, and any negative maxSwitchCount records nothing.
            if (PlayerSDK.maxSwitchCount >= 0 && PlayerSDK.maxSwitchCount >= error.getSeverity()) {
                Crashlog.recordException(error);
            }
        }
        // This check comes after logging and crash recording, so those two steps happen even with
        // no listeners.
        if (playerListeners.isEmpty()) return;


        // Despite the NonNull annotation, a null error reaching this point only logs a warning
        // when listeners exist. With no listeners it is dropped silently.
        if (error != null) {
            for (PlayerListener listener : playerListeners) {
                listener.onError(error);
            }
        } else {
            Log.warn("PlayerListeners", "Unable to delegate NULL error");
        }
    }

    /**
     * Unlike notifyError, this method neither logs nor records the exception. It calls
     * onFatalErrorOccurred on the calling thread, and it checks for null only after the empty-list
     * check.
     */
    public void notifyFatalError(@NonNull BranovexPlayerException error) {
        if (playerListeners.isEmpty()) return;
        if (error != null) {
            for (PlayerListener listener : playerListeners) {
                listener.onFatalErrorOccurred(error);
            }
        } else {
            Log.warn("PlayerListeners", "Unable to delegate NULL error");
        }
    }

    /**
     * Always posts, so DRM listeners are notified on the handler thread after the current message.
     * The other DRM notifications below follow the same pattern.
     */
    public void notifyDrmSessionReleased() {
        if (drmEventListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DrmEventListener listener : drmEventListeners) {
                    listener.onDrmSessionReleased();
                }
            }
        });
    }

    /**
     * Posts onDrmKeysLoaded for every DRM listener.
     */
    public void notifyDrmKeysLoaded() {
        if (drmEventListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DrmEventListener listener : drmEventListeners) {
                    listener.onDrmKeysLoaded();
                }
            }
        });
    }

    /**
     * Posts the key status change to DRM listeners without any detail; listeners that need the new
     * status must obtain it elsewhere.
     */
    public void notifyKeyStatusChanged() {
        if (drmEventListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DrmEventListener listener : drmEventListeners) {
                    listener.onKeyStatusChanged();
                }
            }
        });
    }

    /**
     * Posts onDrmSessionAcquired. Events posted from one thread run in the order they were posted,
     * so acquired is seen before keys loaded when called in that order.
     */
    public void notifyDrmSessionAcquired() {
        if (drmEventListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DrmEventListener listener : drmEventListeners) {
                    listener.onDrmSessionAcquired();
                }
            }
        });
    }

    /**
     * The category, type and nullable exception are captured at call time and passed unchanged to
     * every DRM listener.
     */
    public void notifyDrmError(final int category, final int type, @Nullable final DownloadException exception) {
        if (drmEventListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DrmEventListener listener : drmEventListeners) {
                    listener.onDrmError(category, type, exception);
                }
            }
        });
    }

    /**
     * Every metadata listener receives the same list instance, so a listener that modifies it
     * changes what the listeners after it see.
     */
    public void notifyMetadata(@NonNull final List<Metadata.Entry> entryList) {
        if (metadataListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (MetadataListener metadataListener : metadataListeners) {
                        metadataListener.onMetadata(entryList);
                    }
                }
            });
        } else {
            for (MetadataListener metadataListener : metadataListeners) {
                metadataListener.onMetadata(entryList);
            }
        }
    }

    /**
     * Forwards the ad playback position in milliseconds to ad listeners, inline on the handler
     * thread or posted from elsewhere.
     */
    public void notifyAdPosition(final long adPositionMs) {
        if (adListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AdInterface.Listener listener : adListeners) {
                        listener.onPositionChanged(adPositionMs);
                    }
                }
            });
        } else {
            for (AdInterface.Listener listener : adListeners) {
                listener.onPositionChanged(adPositionMs);
            }
        }

    }

    /**
     * Passes the new audio input Format to audio renderer listeners. This is separate from
     * notifyAudioFormatChanged, which serves format change listeners and records the bitrate.
     */
    public void notifyAudioInputFormatChanged(final Format format) {
        if (audioRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioRendererListener listener : audioRendererListeners) {
                        listener.onAudioInputFormatChanged(format);
                    }
                }
            });
        } else {
            for (AudioRendererListener listener : audioRendererListeners) {
                listener.onAudioInputFormatChanged(format);
            }
        }

    }

    /**
     * There is no empty check and no handler use. Transfer listeners run on the calling thread,
     * and an empty list simply makes the loop do nothing.
     */
    public void notifyBytesTransferred(@NonNull final DataSource source,
                                @NonNull final DataSpec dataSpec,
                                final boolean isNetwork,
                                final int bytesTransferred) {

        for (TransferListener transferListener : transferListeners) {
            transferListener.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred);
        }

    }

    /**
     * Passes the controller to every PlayerControllerListener through onControllerReady, directly
     * on the handler thread or posted from any other thread.
     */
    public void notifyDestroy(@NonNull final PlayerController controller) {
        if (playerControllerListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (PlayerControllerListener listener : playerControllerListeners) {
                        listener.onControllerReady(controller);
                    }
                }
            });
        } else {
            for (PlayerControllerListener listener : playerControllerListeners) {
                listener.onControllerReady(controller);
            }
        }
    }

    /**
     * The controller is destroyed: its listeners are dropped.
     */
    public void notifyDestroyed() {
        // Clears the same fourteen lists as clearListeners. Events already posted to the handler
        // still run later, but they find empty lists and call no one.
        playerListeners.clear();
        streamingEventListeners.clear();
        timelineListeners.clear();
        drmEventListeners.clear();
        metadataListeners.clear();
        playerControllerListeners.clear();
        adListeners.clear();
        trackSelectionListeners.clear();
        formatChangeListeners.clear();
        transferListeners.clear();
        videoRendererListeners.clear();
        audioRendererListeners.clear();
        catchupListeners.clear();
        httpListeners.clear();
    }

    /**
     * Always posts onFullyBuffered to player listeners.
     */
    public void notifyFullyBuffered() {
        if (playerListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : playerListeners) {
                    listener.onFullyBuffered();
                }
            }
        });
    }

    /**
     * Every HTTP listener receives the status code, attempt number and both URLs through
     * onRedirect, inline or posted.
     */
    public void notifyHttpEvent(final int statusCode, final int attempt,
                         @NonNull final URL fromUrl, @NonNull final URL toUrl) {
        if(httpListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (HttpListener listener : httpListeners) {
                        listener.onRedirect(statusCode, attempt, fromUrl, toUrl);
                    }
                }
            });
        } else {
            for (HttpListener listener : httpListeners) {
                listener.onRedirect(statusCode, attempt, fromUrl, toUrl);
            }
        }

    }

    /**
     * Hands the released controller to controller listeners. A listener removed between posting
     * and running is not called, because the list is read when the Runnable runs.
     */
    public void notifyPlayerReleased(@NonNull final PlayerController controller) {
        if (playerControllerListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (PlayerControllerListener listener : playerControllerListeners) {
                        listener.onControllerReleased(controller);
                    }
                }
            });
        } else {
            for (PlayerControllerListener listener : playerControllerListeners) {
                listener.onControllerReleased(controller);
            }
        }
    }

    /**
     * Like the other transfer methods, this calls listeners synchronously on the caller's thread.
     */
    public void notifyTransferStarted(@NonNull final DataSource source,
                               @NonNull final DataSpec dataSpec, final boolean isNetwork) {
        for (TransferListener transferListener : transferListeners) {
            transferListener.onTransferStart(source, dataSpec, isNetwork);
        }
    }

    /**
     * Calls onTransferEnd synchronously for each transfer listener, with no empty check.
     */
    public void notifyTransferEnded(@NonNull final DataSource source,
                             @NonNull final DataSpec dataSpec, final boolean isNetwork) {
        for (TransferListener transferListener : transferListeners) {
            transferListener.onTransferEnd(source, dataSpec, isNetwork);
        }
    }

    /**
     * Forwards the video input Format to video renderer listeners, inline on the handler thread or
     * posted from elsewhere.
     */
    public void notifyVideoInputFormatChanged(final Format format) {
        if (videoRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRendererListener listener : videoRendererListeners) {
                        listener.onVideoInputFormatChanged(format);
                    }
                }
            });
        } else {
            for (VideoRendererListener listener : videoRendererListeners) {
                listener.onVideoInputFormatChanged(format);
            }
        }
    }

    /**
     * period may be null and is passed to timeline listeners as is.
     */
    public void notifyPeriodChanged(@Nullable final Timeline.Period period) {
        if (timelineListeners.isEmpty()) return;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (TimelineListener listener : timelineListeners) {
                    listener.onPeriodChanged(period);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }

    }

    /**
     * The position is written to Crashlog before the empty check, so it is kept even with no
     * listeners. Listener delivery is always posted.
     */
    public void notifyPlaybackPositionChanged(final long positionMs) {
        Crashlog.setDoubleValue("CL-Playback-PositionMS", positionMs);
        if (playerListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : playerListeners) {
                    listener.onPlaybackPositionChanged(positionMs);
                }
            }
        });
    }

    /**
     * Always posts onPlayerModelChanged with no arguments; listeners must read the changed model
     * themselves.
     */
    public void notifyPlayerModelChanged() {
        if (playerListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : playerListeners) {
                    listener.onPlayerModelChanged();
                }
            }
        });
    }

    /**
     * Passes the Surface that showed the first frame to video renderer listeners.
     */
    public void notifyRenderedFirstFrame(final Surface surface) {
        if (videoRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRendererListener listener : videoRendererListeners) {
                        listener.onRenderedFirstFrame(surface);
                    }
                }
            });
        } else {
            for (VideoRendererListener listener : videoRendererListeners) {
                listener.onRenderedFirstFrame(surface);
            }
        }

    }

    /**
     * The seek range is delivered synchronously on the calling thread, not through the handler.
     */
    public void notifySeekRangeChanged(long startMs, long endMs) {
        if (playerListeners.isEmpty()) return;
        for (PlayerListener listener : playerListeners) {
            listener.onSeekRangeChanged(startMs, endMs);
        }
    }

    /**
     * Also synchronous on the calling thread, so a listener that blocks here delays the caller's
     * seek path.
     */
    public void notifySeekTo(long positionMs) {
        if (playerListeners.isEmpty()) return;
        for (PlayerListener listener : playerListeners) {
            listener.onSeekTo(positionMs);

        }
    }

    /**
     * Always posts the player speed, unlike notifyCatchupSpeedChanged, which delivers inline when
     * already on the handler thread.
     */
    public void notifySpeedChanged(final float currentSpeed) {
        if (playerListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : playerListeners) {
                    listener.onSpeedChanged(currentSpeed);
                }
            }
        });
    }

    /**
     * State changes use direct-or-post dispatch. Called on the handler thread, state listeners run
     * at once, ahead of any posted events still waiting in the queue.
     */
    public void notifyStateChanged(@NonNull final PlayerController.State newState) {
        if (playerListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (PlayerListener listener : playerListeners) {
                        listener.onStateChanged(newState);
                    }
                }
            });
        } else {
            for (PlayerListener listener : playerListeners) {
                listener.onStateChanged(newState);
            }
        }
    }

    /**
     * The timeline is required, while the manifest may be null; both go to every timeline listener
     * unchanged.
     */
    public void notifyTimelineChanged(@NonNull final Timeline timeline, @Nullable final Object manifest) {
        if (timelineListeners.isEmpty()) return;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (TimelineListener listener : timelineListeners) {
                    listener.onTimelineChanged(timeline, manifest);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Always posts a detail-free key status notice to player listeners. DRM listeners get their
     * own notice through notifyKeyStatusChanged.
     */
    public void notifyTrackKeyStatusChanged() {
        if (playerListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : playerListeners) {
                    listener.onTrackKeyStatusChanged();
                }
            }
        });
    }

    /**
     * Reports the sample queue size together with the first and last sample times in milliseconds
     * to streaming listeners.
     */
    public void notifyStreamingUpdate(final int queueSize, final long firstSampleMs, final long lastSampleMs) {
        if (streamingEventListeners.isEmpty()) return;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (StreamingEventListener listener : streamingEventListeners) {
                    listener.onStreamingUpdate(queueSize, firstSampleMs, lastSampleMs);
                }
            }
        };
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Rejects null with a NullPointerException that carries the given message. A listener already
     * present is not added again.
     */
    public void addDrmEventListener(@NonNull DrmEventListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        // contains uses equals, so a listener equal to a registered one is ignored. Each
        // successful add copies the list's backing array, which stays cheap while lists are small.
        if (!drmEventListeners.contains(listener)) {
            drmEventListeners.add(listener);
        }
    }

    /**
     * Forwards the decoder name, the time it was initialized and how long initialization took to
     * video renderer listeners.
     */
    public void notifyVideoDecoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
        if (videoRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRendererListener listener : videoRendererListeners) {
                        listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                    }
                }
            });
        } else {
            for (VideoRendererListener listener : videoRendererListeners) {
                listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
            }
        }

    }

    /**
     * Same null rejection and duplicate guard as the other add methods, here for format change
     * listeners.
     */
    public void addFormatChangeListener(@NonNull FormatChangeListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        if (!formatChangeListeners.contains(listener)) {
            formatChangeListeners.add(listener);
        }
    }

    /**
     * Passes the decoder counters given when video is disabled to video renderer listeners, inline
     * or posted.
     */
    public void notifyVideoDisabled(final DecoderCounters decoderCounters) {
        if (videoRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRendererListener listener : videoRendererListeners) {
                        listener.onVideoDisabled(decoderCounters);
                    }
                }
            });
        } else {
            for (VideoRendererListener listener : videoRendererListeners) {
                listener.onVideoDisabled(decoderCounters);
            }
        }

    }

    /**
     * Registers a metadata listener once; a later notifyMetadata reaches it if the event runs
     * after the add.
     */
    public void addMetadataListener(@NonNull MetadataListener metadataListener) {
        Objects.requireNonNull(metadataListener, "NULL listener not permitted");
        if (!metadataListeners.contains(metadataListener)) {
            metadataListeners.add(metadataListener);
        }
    }

    /**
     * Counterpart of notifyVideoDisabled, calling onVideoEnabled with the counters.
     */
    public void notifyVideoEnabled(final DecoderCounters decoderCounters) {
        if (videoRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRendererListener listener : videoRendererListeners) {
                        listener.onVideoEnabled(decoderCounters);
                    }
                }
            });
        } else {
            for (VideoRendererListener listener : videoRendererListeners) {
                listener.onVideoEnabled(decoderCounters);
            }
        }
    }

    /**
     * Registers a controller listener once, so onControllerReady and onControllerReleased reach it
     * a single time per event.
     */
    public void addPlayerControllerListener(@NonNull PlayerControllerListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        if (!playerControllerListeners.contains(listener)) {
            playerControllerListeners.add(listener);
        }
    }

    /**
     * Always posts, so format listeners run on the handler thread after the current message, even
     * when this is called from it.
     */
    public void notifyVideoFormatChanged(@NonNull final Format format, final int qualityIndex, final long positionMs, @Nullable final VideoTrackQuality selectedQuality) {
        // format is dereferenced before the listener check, so a null format throws even with no
        // listeners. The value of format.bitrate is what is recorded under this key.
        Crashlog.setIntValue("CL-Playback-Video-Bitrate",format.bitrate);
        if (formatChangeListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FormatChangeListener listener : formatChangeListeners) {
                    listener.onVideoFormatChange(format, qualityIndex, positionMs, selectedQuality);
                }
            }
        });
    }

    /**
     * Registers a player listener once. It receives player events, including connectivity errors
     * raised through notifyError.
     */
    public void addPlayerListener(@NonNull PlayerListener playerListener) {
        Objects.requireNonNull(playerListener, "NULL listener not permitted");
        if (!playerListeners.contains(playerListener)) {
            playerListeners.add(playerListener);
        }
    }

    /**
     * Resolves the track index to a quality from the controller's current list, then forwards that
     * quality with the other details to track selection listeners.
     */
    public void notifyTrackSelected(@NonNull final PlayerController controller,
                                    final int index,
                                    final int type,
                                    final @Nullable String trackId,
                                    final long mediaStartTimeMs,
                                    final long mediaEndTimeMs) {
        // Nothing is reported while the controller's ad interface says an ad is playing, so track
        // changes during ads never reach these listeners.
        if (trackSelectionListeners.isEmpty() || controller.getAdInterface().isPlaying()) return;
        // Check if the index is valid
        List<VideoTrackQuality> qualities = controller.getVideoQualities();

        // The index must lie in the range 0 to size - 1. For example, with three qualities, index
        // 3 or -1 logs an error and reports nothing.
        if (index < 0 || index >= qualities.size()) {
            Log.error("PlayerListeners", "Unable to find the quality by index");
            return;
        }
        // The quality is looked up on the calling thread before any posting, so a later change to
        // the controller's list cannot alter what listeners receive.
        final VideoTrackQuality quality = qualities.get(index);

        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (TrackSelectionListener listener : trackSelectionListeners) {
                        listener.onTrackSelected(quality, type, trackId, mediaStartTimeMs, mediaEndTimeMs);
                    }
                }
            });
        } else {
            for (TrackSelectionListener listener : trackSelectionListeners) {
                listener.onTrackSelected(quality, type, trackId, mediaStartTimeMs, mediaEndTimeMs);
            }
        }
    }

    /**
     * Registers a streaming listener once, with the same null and duplicate handling as the other
     * add methods.
     */
    public void addStreamingEventListener(@NonNull StreamingEventListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        if (!streamingEventListeners.contains(listener)) {
            streamingEventListeners.add(listener);
        }
    }

    /**
     * Records the size to Crashlog as width, x, height (for example 1280x720), then calls player
     * listeners synchronously on the calling thread.
     */
    public void notifyVideoSizeChanged(final int width, final int height, final float pixelWidthHeightRatio) {
        Crashlog.setStringValue("CL-Playback-Video", width + "x" + height);
        if (playerListeners.isEmpty()) return;
        for (PlayerListener listener : playerListeners) {
            listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
    }

    /**
     * Registers a timeline listener once. Timeline and period events reach it from the next notify
     * call.
     */
    public void addTimelineListener(@NonNull TimelineListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        if (!timelineListeners.contains(listener)) {
            timelineListeners.add(listener);
        }
    }

    @NonNull
    public List<TimelineListener> getTimelineListeners() {
        // Returns a read-only view, not a copy. Later adds and removes show through it, and any
        // attempt to modify it throws UnsupportedOperationException.
        return Collections.unmodifiableList(timelineListeners);
    }

    /**
     * Registers a video renderer listener once.
     */
    public void addVideoRendererListener(@NonNull VideoRendererListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        if (!videoRendererListeners.contains(listener)) {
            videoRendererListeners.add(listener);
        }
    }

    /**
     * Rejects null, then removes the first equal entry. Removing a listener that is not registered
     * does nothing.
     */
    public void removeDrmEventListener(@NonNull DrmEventListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        drmEventListeners.remove(listener);
    }

    /**
     * Clears every listener list but leaves offline untouched, so connectivity state survives the
     * clear.
     */
    public void clearListeners() {
        playerListeners.clear();
        streamingEventListeners.clear();
        timelineListeners.clear();
        drmEventListeners.clear();
        metadataListeners.clear();
        playerControllerListeners.clear();
        adListeners.clear();
        trackSelectionListeners.clear();
        formatChangeListeners.clear();
        transferListeners.clear();
        videoRendererListeners.clear();
        audioRendererListeners.clear();
        catchupListeners.clear();
        httpListeners.clear();
    }

    /**
     * Rejects null and removes the metadata listener if present. An event already posted but not
     * yet run will skip it.
     */
    public void removeMetadataListener(@NonNull MetadataListener metadataListener) {
        Objects.requireNonNull(metadataListener, "NULL listener not permitted");
        metadataListeners.remove(metadataListener);
    }

    /**
     * Audio counterpart of notifyVideoDecoderInitialized, forwarding the same three values to
     * audio renderer listeners.
     */
    public void notifyAudioDecoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
        if (audioRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioRendererListener listener : audioRendererListeners) {
                        listener.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                    }
                }
            });
        } else {
            for (AudioRendererListener listener : audioRendererListeners) {
                listener.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
            }
        }

    }

    /**
     * Rejects null and removes the controller listener if present.
     */
    public void removePlayerControllerListener(@NonNull PlayerControllerListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        playerControllerListeners.remove(listener);
    }

    /**
     * Passes the decoder counters given when audio is disabled to audio renderer listeners.
     */
    public void notifyAudioDisabled(final DecoderCounters decoderCounters) {
        if (audioRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioRendererListener listener : audioRendererListeners) {
                        listener.onAudioDisabled(decoderCounters);
                    }
                }
            });
        } else {
            for (AudioRendererListener listener : audioRendererListeners) {
                listener.onAudioDisabled(decoderCounters);
            }
        }

    }

    /**
     * Rejects null and removes the player listener. Posted events that have not yet run will no
     * longer reach it.
     */
    public void removePlayerListener(@NonNull PlayerListener playerListener) {
        Objects.requireNonNull(playerListener, "NULL listener not permitted");
        playerListeners.remove(playerListener);
    }

    /**
     * Counterpart of notifyAudioDisabled, calling onAudioEnabled with the counters.
     */
    public void notifyAudioEnabled(final DecoderCounters decoderCounters) {
        if (audioRendererListeners.isEmpty()) return;
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioRendererListener listener : audioRendererListeners) {
                        listener.onAudioEnabled(decoderCounters);
                    }
                }
            });
        } else {
            for (AudioRendererListener listener : audioRendererListeners) {
                listener.onAudioEnabled(decoderCounters);
            }
        }

    }

    /**
     * Rejects null and removes the streaming listener if present.
     */
    public void removeStreamingEventListener(@NonNull StreamingEventListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        streamingEventListeners.remove(listener);
    }

    public void notifyAudioFormatChanged(@NonNull final Format format, final int index, final long positionMs) {
        // The format is read before the empty check, so a null format throws even with no
        // listeners. The bitrate is recorded under the audio key.
        Crashlog.setIntValue("CL-Playback-Audio-Bitrate",format.bitrate);
        // Delivery is always posted, as in notifyVideoFormatChanged.
        if (formatChangeListeners.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FormatChangeListener listener : formatChangeListeners) {
                    listener.onAudioFormatChange(format, index, positionMs);
                }
            }
        });
    }

    /**
     * Rejects null and removes the video renderer listener if present.
     */
    public void removeVideoRendererListener(@NonNull VideoRendererListener listener) {
        Objects.requireNonNull(listener, "NULL listener not permitted");
        videoRendererListeners.remove(listener);
    }
}
