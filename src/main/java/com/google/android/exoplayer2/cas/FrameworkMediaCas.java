/*
 * Wraps a framework MediaCas, logging each call and tracking a provisioning status in c. c()
 * provisions only on the first call. d() sends events and moves the status forward when event 1001
 * succeeds or fails. e() adapts a listener to the framework interface, and f() builds an instance,
 * turning an old SDK or a construction failure into UnsupportedCasException.
 */
package com.google.android.exoplayer2.cas;

import android.media.MediaCas;
import android.media.MediaCasException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.lang.ref.WeakReference;

/**
 * A wrapper around {@link MediaCas} allows communicate with a media CAS through
 * the conditional access framework's low-level callback interfaces.
 */

@RequiresApi
public class FrameworkMediaCas implements ExoMediaCas<FrameworkMediaDescrambler> {
  /**
   * The wrapped {@link MediaCas}.
   */
  @NonNull
  public final MediaCas b;

  /**
   * Starts empty, so getManager() returns null until this reference is replaced.
   */
  @NonNull
  public WeakReference<CasSessionManager> a = new WeakReference<>(null);

  /**
   * Provisioning status: 0 not started, 1 requested, 2 provisioned, 3 failed.
   */
  public int c = 0;

  /**
   * Instantiate a {@link ExoMediaCas} object using
   * {@link MediaCas} APIs.
   *
   * @param caId             The CA system ID.
   * @throws MediaCasException.UnsupportedCasException If the {@link MediaCas} is not supported
   *                                 with the given CasSystemId.
   */
  public FrameworkMediaCas(int caId) throws MediaCasException.UnsupportedCasException {
    // A zero id fails the assertion before any MediaCas is created.
    Assertions.checkArgument(caId != 0, "CA ID cannot be 0");
    Log.d("FrameworkMediaCas", "CAS interaction: new MediaCas(caId), thread: " + Thread.currentThread());
    this.b = new MediaCas(caId);
  }

  public void a() {
    Log.d("mediaCas", "close");
    Log.d("FrameworkMediaCas", "CAS interaction: mediaCas.close(), thread: " + Thread.currentThread());
    b.close();
  }

  @Override
  public MediaCas.Session b() throws MediaCasException {
    Log.d("mediaCas", "openSession");
    Log.d("FrameworkMediaCas", "CAS interaction: mediaCas.openSession(), thread: " + Thread.currentThread());
    return b.openSession();
  }

  @Override
  public void c(@NonNull String provisionString) throws MediaCasException {
    Log.d("FrameworkMediaCas", "provision, status="+c);
    // Any later call is ignored, including after a failure has set the status to 3.
    if(this.c == 0){
      Log.d("FrameworkMediaCas", "mediaCas:provision: "+ provisionString +", status: "+this.c);
      this.c = 1;
      Log.d("FrameworkMediaCas", "CAS interaction: mediaCas.provision, thread: " + Thread.currentThread());
      b.provision(provisionString);
    }
  }

  @Override
  public void d(int event, int arg, @Nullable byte[] data) throws MediaCasException {
    Log.d("mediaCas", "sendEvent: " + event);
    try{
      Log.d("FrameworkMediaCas", "CAS interaction: mediaCas.sendEvent("+event+", arg, data), thread: " + Thread.currentThread());
      b.sendEvent(event, arg, data);
      // 1001: provisioning response
      if(this.c == 1 && event == 1001){
        Log.d("FrameworkMediaCas", "FrameworkMediaCas Provisioned");
        this.c = 2;
      }
    }catch (MediaCasException e){
      // A failed 1001 sets the status to 3 whatever it was before, and the exception is always
      // rethrown.
      if(event == 1001) {
        Log.e("FrameworkMediaCas", "FrameworkMediaCas Provision Failed");
        this.c = 3;
      }
      throw e;
    }
  }

  @Override
  public void e(final EventListener<? super FrameworkMediaDescrambler> listener) {
    Log.d("mediaCas", "setEventListener");
    Log.d("FrameworkMediaCas", "CAS interaction: mediaCas.setEventListener, thread: " + Thread.currentThread());
    // A null listener clears the framework listener. The null handler lets the framework use the
    // calling thread's looper, or the main looper, for callbacks.
    b.setEventListener(listener == null ? null : new MediaCas.EventListener() {
      @Override
      public void onEvent(@NonNull MediaCas mc, int event, int arg,
                          @Nullable byte[] data) {
        // The framework's MediaCas argument is replaced by this wrapper.
        listener.e(FrameworkMediaCas.this, event, arg, data);
      }
    }, null);
  }

  @NonNull
  @Override
  public MediaCas getInternalMediaCas() {
    return b;
  }

  @Override
  public CasSessionManager getManager() {
    return this.a.get();
  }

  public static FrameworkMediaCas f(int caId) throws UnsupportedCasException {
    // Reason 1 covers both a too-old SDK and an unsupported CA id; any other construction failure
    // gives reason 2.
    if (Util.SDK_INT < 26) {
      // MediaCas is only available from V26 onwards.
      throw new UnsupportedCasException(1);
    }

    FrameworkMediaCas mediaCas;
    try {
      mediaCas = new FrameworkMediaCas(caId);
    } catch (MediaCasException.UnsupportedCasException e) {
      throw new UnsupportedCasException(1, e);
    } catch (Exception e) {
      throw new UnsupportedCasException(2, e);
    }
    return mediaCas;
  }

}
