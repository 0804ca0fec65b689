package com.google.android.exoplayer2.analytics;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * Told of the IPTV path's events: CAS errors and events, RTP packets that fail to parse, and RTP
 * packets that are missing.
 */
public interface IptvAnalyticsListener {

  void onCasError(String message);

  void onCasEvent(int code, String data);

  void onCasTimedEvent(String event, long elapsedMs, String data);

  void onRtpPacketFailure(String message, @Nullable Uri sourceUri);

  void onMissingRtpPacket(int sequenceNumber);

  /** Hands each event to the listener on the handler's thread; both may be null. */
  final class EventDispatcher {

    @Nullable private final Handler handler;
    @Nullable private final IptvAnalyticsListener listener;

    public EventDispatcher(@Nullable Handler handler, @Nullable IptvAnalyticsListener listener) {
      this.handler = listener != null ? handler : null;
      this.listener = listener;
    }

    public void casError(String message) {
      if (handler != null) {
        handler.post(() -> listener.onCasError(message));
      }
    }

    public void casEvent(int code, String data) {
      if (handler != null) {
        handler.post(() -> listener.onCasEvent(code, data));
      }
    }

    public void casTimedEvent(String event, long elapsedMs, String data) {
      if (handler != null) {
        handler.post(() -> listener.onCasTimedEvent(event, elapsedMs, data));
      }
    }

    public void rtpPacketFailure(String message, @Nullable Uri sourceUri) {
      if (handler != null) {
        handler.post(() -> listener.onRtpPacketFailure(message, sourceUri));
      }
    }

    public void missingRtpPacket(int sequenceNumber) {
      if (handler != null) {
        handler.post(() -> listener.onMissingRtpPacket(sequenceNumber));
      }
    }
  }
}
