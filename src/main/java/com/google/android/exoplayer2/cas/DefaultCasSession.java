/*
 * Drives one CAS session through provisioning, licensing and descrambler setup in response to
 * numbered events from the CAS plugin. n() receives the events, updates the state field g, and for
 * provisioning and license requests posts work to a private background thread. That thread asks
 * the MediaCasCallback for a server response and posts the result back to handler d. There, q() or
 * l() checks that the result still answers the pending request and sends it to the CAS. Errors are
 * recorded in lastError or reported to the ProvisioningManager rather than thrown.
 */
package com.google.android.exoplayer2.cas;

import android.annotation.SuppressLint;
import android.media.MediaCas;
import android.media.MediaCasException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Log;

/**
 * A {@link CasSession} that supports playbacks using {@link ExoMediaCas}.
 */
@RequiresApi
public class DefaultCasSession<T extends ExoMediaDescrambler> implements CasSession<T>
{
  /** An interface for managing provisioning. */
  public interface ProvisioningManager<T extends ExoMediaDescrambler> {

    /**
     * Called by a {@link DefaultCasSession} when it needs provisioning.
     *
     * @param defaultCasSession The session requesting provisioning.
     * @param request The request data.
     */
    void d(DefaultCasSession<T> defaultCasSession, byte[] request);

    /**
     * Called by a {@link DefaultCasSession} when provisioning completes.
     */
    void c();

    /**
     * Called by a {@link DefaultCasSession} when provisioning fails.
     *
     * @param error The error that occurred.
     */
    void b(Exception error);

  }

  /**
   * Session id given by the manager and returned by a().
   */
  public int j;

  /**
   * Id delivered with event 3000; -1 means it has not arrived yet and j() does nothing.
   */
  public int k;
  /**
   * Its keys are sent as pids by j(); its values are not read.
   */
  public SparseIntArray m;
  /**
   * Session state. While it is 0 the background handler drops requests; n() and l() move it
   * through 2, 3, 4 and 5.
   */
  public int g;
  public MediaCas.Session l;
  public MediaCasCallback c;
  private CasSessionException lastError;

  public final b d;

  public ProvisioningManager<T> b;
  /**
   * Key request now pending; l() ignores a response for any other request object.
   */
  public Object i;
  /**
   * Provisioning request now pending, checked the same way by q().
   */
  public Object h;

  public final ExoMediaCas<T> a;

  public final a f;
  public final HandlerThread e;

  public DefaultCasSession(int sessionId, ExoMediaCas<T> mediaCas, MediaCasCallback callback, Looper looper, ProvisioningManager<T> provisioningManager) {
    this.j = sessionId;
    this.c = callback;
    this.b = provisioningManager;
    this.a = mediaCas;
    this.k = -1;
    this.l = null;
    this.m = new SparseIntArray();
    // State starts at 0, so requests posted before an event moves it to a nonzero value are
    // dropped.
    this.g = 0;

    // Requests run on their own thread; responses are handled on the given looper.
    this.d = new b(looper);
    // The thread must be started before getLooper() can give the background handler a usable
    // looper.
    this.e = new HandlerThread("CasRequestHandler");
    e.start();
    this.f = new a(e.getLooper());
  }

  @Override
  public int a() {
    return j;
  }

  @Override
  public MediaCas.Session c() {
    return l;
  }

  @Override
  public int getState() {
    return g;
  }

  @Override
  public CasSessionException getError() {
    return lastError;
  }

  @Override
  public void b(byte[] sessionId) throws MediaCasException {
  }

  @Override
  public void d(byte[] initData) {
    Log.e("DefaultCasSession","acquire");
    byte[] suffix = { 1 };
    try {
      a.c(new String(initData) + new String(suffix));
    } catch (MediaCasException e) {
      Log.e("DefaultCasSession","Error provisioning");
      k(e);
    }
  }

  public boolean j(){
    Log.d("DefaultCasSession", "initAmSoC: session: " + k);
    // Returns false until event 3000 has supplied the SoC session id.
    if(k == -1){
      return false;
    }
    byte[] arg1 = new byte[8];
    byte[] arg2 = new byte[8];
    byte[] pid = new byte [2];
    byte[] endBuf = new byte [2];

    arg1[0] = (byte) 0;
    arg1[1] = (byte) 0xFD;
    arg2[0] = (byte) 0;
    arg2[1] = (byte) 0xFF;

    try {
      a.d(3002, k, arg1);
      // Send each pid, followed by its configuration.
      for(int i=0; i<m.size(); i++){
        // getting word value of pid
        int pid_word = m.keyAt(i);
        // Split into low and high byte.
        pid[0] = (byte) (pid_word & 0xFF);
        // Little-endian order: pid 0x1234 gives pid[0] = 0x34 and pid[1] = 0x12.
        pid[1] = (byte) ((pid_word >> 8) & 0xFF);

        Log.d("DefaultCasSession", "initAmSoC: pid " + pid_word);

        a.d(3001, k, pid);
        a.d(3002, k, arg2);
      }
      // A final event 3001 with two zero bytes follows the last pid. Any exception stops the
      // sequence and returns false.
      a.d(3001, k, endBuf);
    } catch (Exception e) {
      Log.d("DefaultCasSession", "initAmSoC" + e.toString());
      return false;
    }
    Log.d("DefaultCasSession", "initAmSoC Done");
    return true;
  }

  // Internal methods.

  public final void k(final Exception e) {
    // Only the most recent error is kept.
    lastError = new CasSessionException(e);
    Log.e("DefaultCasSession", "onError: " + e);
  }

  /**
   * Event 3000 stores arg as the SoC session id and runs j(). 1000 sets state 2 and asks the
   * provisioning manager, and 1002 opens the framework session and sets 3. 2000 sends a key
   * request and sets 4, and 2006 sets 5. 5000, 2009 and any unlisted event reset the state to 0,
   * and the other listed events are only logged.
   */
  public void n(int event, int arg, byte[] data) {
     switch(event){
       case 3000:
         {
           Log.d("DefaultCasSession", "CAS_SOC_SESSION_ID: arg:" + arg + " data:" + new String(data));
           this.k = arg;
           j();
         }
         break;
         case 5000:
         {
           Log.e("DefaultCasSession", "CAS Plugin Return Error: arg" + arg + " data:" + new String(data));
           g = 0;
         }
         break;
        case 1000:
          {
            Log.d("DefaultCasSession", "INDIVIDUALIZATION_REQUEST");
            g = 2;
            b.d(this, data);
          }
          break;
        case 1002:
          {
            Log.d("DefaultCasSession","INDIVIDUALIZATION_COMPLETE");
            try {
              // On failure the state returns to 0, which also stops later background requests.
              l = a.b();
              g = 3;
            } catch (MediaCasException e) {
              Log.e("DefaultCasSession","MediaCAS Open Session Error:" + e.getMessage());
              g = 0;
            }
          }
          break;
        case 2000:
          {
            Log.d("DefaultCasSession","LICENSE_REQUEST");
            r(data);
            g = 4;
          }
          break;
        case 2003:
          {
            Log.d("DefaultCasSession","LICENSE_RENEWAL_REQUEST EVENT: NOT HANDLED");
          }
          break;
        case 2005:
          {
            Log.d("DefaultCasSession","LICENSE_RENEWAL_URL:" + new String(data));
          }
          break;
        case 2006:
          {
            Log.d("DefaultCasSession","LICENSE_CAS_READY");
            g = 5;
          }
          break;
        case 2007:
          {
            Log.d("DefaultCasSession","LICENSE_CAS_RENEWAL_READY EVENT: NOT HANDLED");
          }
          break;
        case 2008:
          {
            Log.d("DefaultCasSession","LICENSE_REMOVAL EVENT: NOT HANDLED");
          }
          break;
        case 2009:
          {
            Log.d("DefaultCasSession","LICENSE_REMOVED EVENT: NOT HANDLED");
            g = 0;
          }
          break;
        case 6003:
          {
            Log.d("DefaultCasSession","AGE_RESTRICTION_UPDATED EVENT: NOT HANDLED");
          }
          break;
        case 6002:
          {
            Log.d("DefaultCasSession","ACCESS_DENIED_BY_PARENTAL_CONTROL EVENT: NOT HANDLED");
          }
          break;
        case 4001:
          {
            Log.d("DefaultCasSession","QUERY_UNIQUE_ID EVENT: NOT HANDLED");
          }
          break;
        case 4000:
          {
            Log.d("DefaultCasSession","UNIQUE_ID EVENT: NOT HANDLED");
          }
          break;
        case 6000:
          {
            Log.d("DefaultCasSession","SET_PARENTAL_CONTROL_AGE EVENT: NOT HANDLED");
          }
          break;
        default:
        {
          Log.e("DefaultCasSession", "unexpected onMediaCasEvent: " + event + " - data: " + new String(data));
          this.g = 0;
        }
        break;
      }
    }

  public final void q(Object request, Object response) {
    // Compared by identity, so a response to a request that was replaced or already handled is
    // dropped.
    if (request != h) {
      // This event is for a provision request which is no longer pending.
      return;
    }
    // Cleared first so a repeated delivery of the same response is ignored.
    h = null;
    if (response instanceof Exception) {
      b.b((Exception) response);
      return;
    }
    try {
      // Event 1001 hands the provisioning response to the CAS, and success or failure is reported
      // to the ProvisioningManager.
      a.d(1001, 0, (byte[]) response);
    } catch (Exception e) {
      b.b(e);
      return;
    }
    b.c();
  }

  public final void l(Object request, Object response) {
    Log.e("DefaultCasSession", "onKeyResponse!");
    if (request != i) {
      return;
    }
    i = null;

    // Errors go through m(), so a NotProvisionedException starts provisioning instead of being
    // recorded.
    if (response instanceof Exception) {
      m((Exception) response);
      return;
    }

    try {
      byte[] responseData = (byte[]) response;
        // Event 2001 hands the license to the CAS; the state then moves to 5.
        a.d(2001, 0, responseData);
        Log.d("DefaultCasSession", "LICENSE_RESPONSE");
        g = 5;
    } catch (Exception e) {
      m(e);
    }
  }

  public final void r(byte[] data) {
    ExoMediaCas.KeyRequest request = new ExoMediaCas.KeyRequest(data, /* licenseServerUrl= */ null);
    // Stored before posting so l() recognizes the response to this request.
    i = request;
    f.a(1, request, /* allowRetry= */ true);
  }

  public void s(byte[] data) {

    Log.e("DefaultCasSession", "provision>>: " +
            data + " CERT_URL: https://www.googleapis.com/certificateprovisioning/v1/devicecertificates/create"
    );
    ExoMediaCas.ProvisionRequest request =
            new ExoMediaCas.ProvisionRequest(data, "https://www.googleapis.com/certificateprovisioning/v1/devicecertificates/create?key=YOUR_API_KEY");

    h = request;
    f.a(0, request, /* allowRetry= */ true);
  }

  public final void m(Exception e) {
    if (e instanceof MediaCasException.NotProvisionedException) {
      // Passes null request data; the manager queues this session behind any provisioning already
      // under way.
      b.d(this, null);
    } else {
      k(e);
    }
  }

  public void o() {
    // Do nothing.
  }

  public void p(Exception error) {
    // Do nothing.
  }

  @SuppressLint("HandlerLeak")
  public class b extends Handler {

    public b(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {

      // msg.what is the request type set by the background handler: 0 for provisioning, 1 for a
      // key.
      Pair<Object, Object> requestAndResponse = (Pair<Object, Object>) msg.obj;
      Object request = requestAndResponse.first;
      Object response = requestAndResponse.second;

      switch (msg.what) {
        case 0:
          q(request, response);
          break;
        case 1:
          l(request, response);
          break;

      }
    }
  }

  @SuppressLint("HandlerLeak")
  public class a extends Handler {

    public a(Looper backgroundLooper) {
      super(backgroundLooper);
    }

    /** Makes a provisioning or key request. */
    public void a(int type, Object request, boolean allowRetry) {
      obtainMessage(type, allowRetry ? 1 : 0, 0, request).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
      // Runs on the background thread. While the state is 0 the request is dropped and no result
      // is posted back.
      if(DefaultCasSession.this.g == 0) {
        return;
      }
      Object requestTask = msg.obj;
      Object response;
      try {
        switch (msg.what) {
          case 0:
            response =
                    DefaultCasSession.this.c.getProvisionResponse((ExoMediaCas.ProvisionRequest) requestTask);
            break;
          case 1:
            response = DefaultCasSession.this.c.getLicense((ExoMediaCas.KeyRequest) requestTask);
            break;
          default:
            throw new RuntimeException();
        }
      } catch (Exception e) {
        // A thrown exception becomes the response, so q() and l() receive either bytes or an
        // Exception.
        response = e;
      }
      // Reusing the same what value routes the result to q() or l() on the looper thread.
      DefaultCasSession.this.d.obtainMessage(msg.what, Pair.create(requestTask, response)).sendToTarget();
    }
  }

}
