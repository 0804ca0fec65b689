/*
 * Creates DefaultCasSession objects for init data and forwards every CAS event to all of them on
 * looper e. It also keeps provisioning to one request at a time. Sessions waiting for provisioning
 * sit in list b until the outcome is reported, then all are notified and the list is cleared.
 */
package com.google.android.exoplayer2.cas;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Log;

import java.util.List;

@TargetApi(26)
public class DefaultCasSessionManager<T extends ExoMediaDescrambler> implements CasSessionManager<T>,
        DefaultCasSession.ProvisioningManager<T>,
        ExoMediaCas.EventListener<FrameworkMediaDescrambler> {
  public MediaCasCallback d;
  public int g;
  public SparseArray<DefaultCasSession<T>> a;
  public List<DefaultCasSession<T>> b;
  public DefaultCasSessionManager<T>.a f;
  public ExoMediaCas<T> c;
  public Looper e;

  @Override
  public int a() {
    return this.g;
  }

  @Override
  public void b(Exception error) {
    for (DefaultCasSession<T> session : b) {
      session.p(error);
    }
    b.clear();
  }

  @Override
  public void c() {
    for (DefaultCasSession<T> session : b) {
      session.o();
    }
    b.clear();
  }

  @Override
  public void d(DefaultCasSession<T> mediaCasSession, byte[] data) {
    b.add(mediaCasSession);
    // Only the session that makes the list size 1 sends a request; later ones wait for that
    // result.
    if (b.size() == 1) {
      mediaCasSession.s(data);
    }
  }

  @Override
  public void e(ExoMediaCas<? extends FrameworkMediaDescrambler> mediaCas, int event, int arg, @Nullable byte[] data) {
    Log.e(">>>", "CAS: onEvent: " + event);
    // Events that arrive before the first session creates the handler are dropped.
    if(this.f == null){
      return;
    }
    f.obtainMessage(event, arg, 0, data).sendToTarget();
  }

  @Override
  public DefaultCasSession<T> f(byte[] initData) {
    // Get session.
    Log.e("CasSessionManager","acquireSession");
    DefaultCasSession<T> mediaCasSession = a.get(initData.hashCode());
    if (mediaCasSession == null) {
      if (f == null) {
        // The event handler is created lazily on looper e.
        f = new a(e);
      }
      // A new session gets the manager's id g and starts provisioning immediately through
      // d(initData).
      mediaCasSession = new DefaultCasSession<T>(g, c, d, e, this);
      mediaCasSession.d(initData);
      a.put(initData.hashCode(), mediaCasSession);
    }

    return mediaCasSession;
  }

  @Override
  public void release() {
  }

  public class a extends Handler {

    public a(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      byte[] data = (byte[]) msg.obj;
      // Each event goes to every cached session in turn.
      for (int i = 0; i < DefaultCasSessionManager.this.a.size(); i++) {
        DefaultCasSession<T> session = DefaultCasSessionManager.this.a.valueAt(i);
        session.n(msg.what, msg.arg1, data);
      }
    }
  }
}
