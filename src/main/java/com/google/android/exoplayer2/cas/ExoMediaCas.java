package com.google.android.exoplayer2.cas;

import android.media.MediaCas;
import android.media.MediaCasException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstraction over MediaCas used by the session classes.
 */
public interface ExoMediaCas<T extends ExoMediaDescrambler> {

  /**
   * An interface for listening to {@link ExoMediaCas} events.
   */
  interface EventListener<T extends ExoMediaDescrambler> {

    /**
     * Called when an event occurs on a CAS.
     *
     * @param mediaCas The {@link ExoMediaCas} on which the event occurred.
     * @param event The event type.
     * @param extra An integer corresponding to the event type.
     * @param data The data corresponding to the event type.
     */
    void e(ExoMediaCas<? extends T> mediaCas, int event, int extra, @Nullable byte[] data);
  }

  /**
   * Wrapper for the key request data and the license server URL.
   */
  final class KeyRequest {
    /**
     * The license server URL.
     */
    public final String b;
    /**
     * The key request data.
     */
    public final byte[] a;

    /**
     * @param data The key request data.
     * @param licenseServerUrl The license server URL.
     */
    public KeyRequest(byte[] data, String licenseServerUrl) {
      // Stores the array as given.
      this.a = data;
      this.b = licenseServerUrl;
    }

    /** Returns the binary key request data. */
    public byte[] a() {
      return a;
    }

    /**
     * Returns the license server URL.
     */
    public String getLicenseServerUrl() {
      return b;
    }
  }

  /**
   * Wrapper for opaque provisioning data and the default URL to post it to.
   */
  final class ProvisionRequest {
    /**
     * The URL location to be used for provisioning.
     */
    public final String b;

    /** The opaque binary provisioning request data. */
    public final byte[] a;

    /**
     * @param data The opaque binary request data.
     * @param defaultUrl The default URL to use when posting the request.
     */
    public ProvisionRequest(byte[] data, String defaultUrl) {
      this.a = data;
      this.b = defaultUrl;
    }

    /** Returns the binary provisioning request data. */
    public byte[] a() {
      return a;
    }

    /**
     * Returns the default url to use when posting this request.
     *
     */
    public String getDefaultUrl() {
      return b;
    }
  }

  /**
   * In FrameworkMediaCas a null listener clears the registration.
   */
  void e(EventListener<? super FrameworkMediaDescrambler> listener);

  /**
   * Provisions the CAS with the given provisioning string.
   */
  void c(@NonNull String provisionString) throws MediaCasException;

  /**
   * Opens a new session on every call.
   */
  MediaCas.Session b() throws MediaCasException;

  /**
   * Sends an event to the CAS plugin; FrameworkMediaCas treats event 1001 as the provisioning
   * response.
   */
  void d(int event, int extra, @Nullable byte[] data) throws MediaCasException;

  /**
   * Can return null; FrameworkMediaCas keeps the manager in a WeakReference that starts empty.
   */
  CasSessionManager getManager();

  /**
   * Returns the wrapped {@link MediaCas} instance associated to the {@link ExoMediaCas}.
   *
   * @return The wrapped {@link MediaCas} instance associated to this {@link ExoMediaCas} instance.
   */
  @NonNull
  MediaCas getInternalMediaCas();

}
