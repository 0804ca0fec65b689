/*
 * A StreamingEventListener base whose load, bandwidth, discard, downstream and streaming-update
 * callbacks do nothing unless a subclass overrides them. The three load callbacks share the same
 * leading parameter list, so one helper can serve all of them.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.exceptions.DownloadException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class AbstractStreamingEventListener implements StreamingEventListener {
    @Override
    public void onLoadStarted(@NonNull DataSpec dataSpec, int dataType, int trackType, int priority, @Nullable Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs, long length, long totalLength, long loadDurationMs, int resolvedPort, int resolvedIp) {

    }

    /**
     * Takes the same parameters as onLoadStarted and onLoadCompleted, plus a nullable
     * DownloadException at the end.
     */
    @Override
    public void onLoadError(@NonNull DataSpec dataSpec, int dataType, int trackType, int priority, @Nullable Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs, long length, long totalLength, long loadDurationMs, int resolvedPort, int resolvedIp, @Nullable DownloadException error) {

    }

    @Override
    public void onLoadCompleted(@NonNull DataSpec dataSpec, int dataType, int trackType, int priority, @Nullable Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs, long length, long totalLength, long loadDurationMs, int resolvedPort, int resolvedIp) {

    }

    @Override
    public void onBandwidthSample(int bytes, long timeSpan, long bitrate) {

    }

    /**
     * Unlike the load callbacks, this one has no length, total length or load duration.
     */
    @Override
    public void onUpstreamDiscarded(@NonNull DataSpec dataSpec, int dataType, int trackType, int priority, @Nullable Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs, int resolvedPort, int resolvedIp) {

    }

    /**
     * The order here is trackType and then dataType, the reverse of the load callbacks, so an
     * override must not copy their parameter list unchanged.
     */
    @Override
    public void onDownstreamChanged(@NonNull DataSpec dataSpec, int trackType, int dataType, int trackSelectionReason, @Nullable Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs, int loadCount, int attempt) {
    }

    @Override
    public void onStreamingUpdate(int queueSize, long firstSampleMs, long lastSampleMs) {
    }
}
