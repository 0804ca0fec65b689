/*
 * Holds one MediaCas session for a CAS system id, acquired lazily through ExoMediaCas under
 * sessionLock, plus an integer state that getState reads without locking. d acquires the session
 * when none exists, and b and c then use it. notifyStateWaiters and markReleased change state and
 * wake threads waiting on stateLock or sessionLock respectively.
 */
package com.google.android.exoplayer2.cas;

import android.media.MediaCas;
import android.media.MediaCasException;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;

/**
 * A {@link CasSession} backed by a {@link MediaCas} session.
 *
 * @param <T> The type of the {@link ExoMediaDescrambler} used by the source.
 */
@RequiresApi
public class WvCasSession<T extends ExoMediaDescrambler> implements CasSession<T> {

  public interface ProvisioningManager<T extends ExoMediaDescrambler> {
  }

  /**
   * Volatile so getState sees writes made under either lock; it starts at 4 and is set to 5 by
   * notifyStateWaiters and to 3 by markReleased.
   */
  public volatile int state;
  public int casSystemId;
  public MediaCasCallback callback;
  public ProvisioningManager<T> provisioningManager;
  public final Object stateLock;
  public final Object sessionLock;
  public final ExoMediaCas<T> mediaCas;
  public MediaCas.Session session;

  public WvCasSession(int casSystemId, int type, ExoMediaCas<T> mediaCas,
                           MediaCasCallback callback,
                           Looper callbackLooper,
                           ProvisioningManager<T> provisioningManager) {
    this.casSystemId = casSystemId;
    this.callback = callback;
    this.provisioningManager = provisioningManager;
    this.mediaCas = mediaCas;
    session = null;
    sessionLock = new Object();
    stateLock = new Object();
    state = 4;
  }

  @Override
  public int a() {
    return casSystemId;
  }

  public void notifyStateWaiters() {
    synchronized (stateLock) {
      state = 5;
      stateLock.notifyAll();
    }
  }

  @Override
  public void b(byte[] id) throws MediaCasException {
    // Needs a session from a successful d call; without one, session is null and this call throws.
    session.setPrivateData(id);
  }

  @Override
  public MediaCas.Session c() throws MediaCasException {
    return session;
  }

  @Override
  public void d(byte[] sessionId) {
    synchronized (sessionLock) {
      if (session == null) {
        // On failure session stays null, so a later d call tries the acquisition again.
        try {
          Log.d("WvCasSession", "acquire");
          session = mediaCas.b();
        } catch (Exception exception) {
          Log.e("WvCasSession", "acquire: exception: " + exception.toString());
        }
      }
    }
  }

  public void wakeSessionWaiters(int state) {
    synchronized (sessionLock) {
      sessionLock.notifyAll();
    }
  }

  public void markReleased() {
    synchronized (sessionLock) {
      sessionLock.notifyAll();
      state = 3;
    }
  }

  @Override
  public int getState() {
    return state;
  }

  @Override
  public CasSessionException getError() {
    // Always null; this class records no error.
    return null;
  }
}
