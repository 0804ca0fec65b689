package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.exceptions.DownloadException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Interface to monitor and track loading events of the player.
 */
public interface StreamingEventListener {

    /**
     * Called when a load starts.
     *
     * @param dataSpec             Defines the data to be transferred. Never null.
     * @param dataType             The type of data.
     * @param trackType            The track type of the data.
     * @param trackSelectionReason The reason for the track selection.
     * @param trackSelectionFormat Contains information about the current selected {@link Format}.
     * @param mediaStartTimeMs     The start time of the media being transferred in milliseconds.
     * @param mediaEndTimeMs       The end time of the media being transferred in milliseconds.
     * @param loadStartedAt        When the load started.
     * @param timeToLastBytesMs    Time until the last bytes were received.
     * @param bytesTransferred     The bytes transferred.
     * @param httpResponseCode     The HTTP response code.
     * @param retryCount           The number of retries.
     */
    void onLoadStarted(@NonNull DataSpec dataSpec,
                       int dataType,
                       int trackType,
                       int trackSelectionReason,
                       @Nullable Format trackSelectionFormat,
                       long mediaStartTimeMs,
                       long mediaEndTimeMs,
                       long loadStartedAt,
                       long timeToLastBytesMs,
                       long bytesTransferred,
                       int httpResponseCode,
                       int retryCount);

    /**
     * Called if an error occurs during transfer.
     *
     * @param dataSpec             Defines the data to be transferred. Never null.
     * @param dataType             The type of data.
     * @param trackType            The track type of the data.
     * @param trackSelectionReason The reason for the track selection.
     * @param trackSelectionFormat Contains information about the current selected {@link Format}.
     * @param mediaStartTimeMs     The start time of the media being transferred in milliseconds.
     * @param mediaEndTimeMs       The end time of the media being transferred in milliseconds.
     * @param loadStartedAt        When the load started.
     * @param timeToLastBytesMs    Time until the last bytes were received.
     * @param bytesTransferred     The bytes transferred.
     * @param httpResponseCode     The HTTP response code.
     * @param retryCount           The number of retries.
     * @param exception            The error, may be null.
     */
    void onLoadError(@NonNull DataSpec dataSpec,
                     int dataType,
                     int trackType,
                     int trackSelectionReason,
                     @Nullable Format trackSelectionFormat,
                     long mediaStartTimeMs,
                     long mediaEndTimeMs,
                     long loadStartedAt,
                     long timeToLastBytesMs,
                     long bytesTransferred,
                     int httpResponseCode,
                     int retryCount,
                     @Nullable DownloadException exception);


    /**
     * Called when data transfer ends.
     *
     * @param dataSpec             Defines the data to be transferred. Never null.
     * @param dataType             The type of data.
     * @param trackType            The track type of the data.
     * @param trackSelectionReason The reason for the track selection.
     * @param trackSelectionFormat Contains information about the current selected {@link Format}.
     * @param mediaStartTimeMs     The start time of the media being transferred in milliseconds.
     * @param mediaEndTimeMs       The end time of the media being transferred in milliseconds.
     * @param loadStartedAt        When the load started.
     * @param timeToLastBytesMs    Time until the last bytes were received.
     * @param bytesTransferred     The bytes transferred.
     * @param httpResponseCode     The HTTP response code.
     * @param retryCount           The number of retries.
     */
    void onLoadCompleted(@NonNull DataSpec dataSpec,
                         int dataType,
                         int trackType,
                         int trackSelectionReason,
                         @Nullable Format trackSelectionFormat,
                         long mediaStartTimeMs,
                         long mediaEndTimeMs,
                         long loadStartedAt,
                         long timeToLastBytesMs,
                         long bytesTransferred,
                         int httpResponseCode,
                         int retryCount);

    /**
     * Called with a bandwidth sample.
     *
     * @param elapsedMs                   Time interval of the sample.
     * @param bytesTransferred            Amount of bytes transferred within this time interval.
     * @param averageBitrateBitsPerSecond Current bitrate estimate.
     */
    void onBandwidthSample(int elapsedMs,
                           long bytesTransferred,
                           long averageBitrateBitsPerSecond);


    /**
     * Called when upstream data is discarded.
     *
     * @param dataSpec             Defines the data to be discarded. Never null.
     * @param dataType             The type of data.
     * @param trackType            The track type of the data.
     * @param trackSelectionReason The reason for the track selection.
     * @param trackFormat          Contains information about the current selected {@link Format}.
     * @param mediaStartTimeMs     The start time of the discarded media in milliseconds.
     * @param mediaEndTimeMs       The end time of the discarded media in milliseconds.
     * @param firstSampleIndex     Index of the first discarded sample.
     * @param discardLength        Number of samples discarded.
     */
    void onUpstreamDiscarded(@NonNull DataSpec dataSpec,
                             int dataType,
                             int trackType,
                             int trackSelectionReason,
                             @Nullable Format trackFormat,
                             long mediaStartTimeMs,
                             long mediaEndTimeMs,
                             int firstSampleIndex,
                             int discardLength);


    void onDownstreamChanged(@NonNull DataSpec dataSpec,
                             int trackType,
                             int dataType,
                             int trackSelectionReason,
                             @Nullable Format trackFormat,
                             long mediaStartTimeMs,
                             long mediaEndTimeMs,
                             int loadCount,
                             int attempt);

    void onStreamingUpdate(int queueSize, long firstSampleMs, long lastSampleMs);
}
