// Stand-in for ExoPlayer's drm.ExoMediaDrm (the modified ExoPlayer 2.x the tree is written
// against): a DRM system of the device, with its key and provisioning requests and events.
package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {

  /** Gives the DRM system of a scheme. */
  interface Provider<T extends ExoMediaCrypto> {
    ExoMediaDrm<T> acquireExoMediaDrm(UUID uuid);
  }

  /** Told of the DRM system's events. */
  interface OnEventListener<T extends ExoMediaCrypto> {
    void onEvent(ExoMediaDrm<? extends T> mediaDrm, @Nullable byte[] sessionId, int event,
        int extra, @Nullable byte[] data);
  }

  /** Told when the statuses of a session's keys change. */
  interface OnKeyStatusChangeListener<T extends ExoMediaCrypto> {
    void onKeyStatusChange(ExoMediaDrm<? extends T> mediaDrm, byte[] sessionId,
        List<KeyStatus> exoKeyInformation, boolean hasNewUsableKey);
  }

  /** The status of one key. */
  final class KeyStatus {

    private final int statusCode;
    private final byte[] keyId;

    public KeyStatus(int statusCode, byte[] keyId) {
      this.statusCode = statusCode;
      this.keyId = keyId;
    }

    public int getStatusCode() {
      return statusCode;
    }

    public byte[] getKeyId() {
      return keyId;
    }
  }

  /** A licence request to send to the licence server. */
  final class KeyRequest {

    private final byte[] data;
    private final String licenseServerUrl;

    public KeyRequest(byte[] data, String licenseServerUrl) {
      this.data = data;
      this.licenseServerUrl = licenseServerUrl;
    }

    public byte[] getData() {
      return data;
    }

    public String getLicenseServerUrl() {
      return licenseServerUrl;
    }
  }

  /** A provisioning request to send to the provisioning server. */
  final class ProvisionRequest {

    private final byte[] data;
    private final String defaultUrl;

    public ProvisionRequest(byte[] data, String defaultUrl) {
      this.data = data;
      this.defaultUrl = defaultUrl;
    }

    public byte[] getData() {
      return data;
    }

    public String getDefaultUrl() {
      return defaultUrl;
    }
  }

  void setPropertyString(String propertyName, String value);
}
