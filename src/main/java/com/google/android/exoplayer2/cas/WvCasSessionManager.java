/*
 * Manages CAS sessions for one mediaCas: the constructor passes itself to mediaCas, starts a
 * handler thread and blocks until tryProvision succeeds, after which every event reaching e is
 * posted to that thread and handled by processEvent. processEvent moves provisionState from
 * provisioning through license request to license ready, fetching responses through callback and
 * handing them back to mediaCas. f creates sessions under sessionOpeningLock, and only one session
 * at a time may wait for its SoC session id, which the event 3000 handler delivers before clearing
 * openingSession. Errors and events go to an optional analytics dispatcher.
 */
package com.google.android.exoplayer2.cas;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;
import com.google.android.exoplayer2.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(26)
public class WvCasSessionManager<T extends ExoMediaDescrambler>
  implements CasSessionManager<T>, WvCasSession.ProvisioningManager<T>,
  ExoMediaCas.EventListener<FrameworkMediaDescrambler>
{
  public static String provisionUrl = "https://www.googleapis.com/certificateprovisioning/v1/devicecertificates/create?key=YOUR_API_KEY";
  public String logTag = "WvCasSessionManager";
  @CasSessionManager.MODE
  public int mode;
  public final ExoMediaCas<T> mediaCas;
  public final MediaCasCallback callback;
  public final List<WvCasSession<T>> sessions;
  public final Object sessionOpeningLock;
  public WvCasSession<T> openingSession;
  public WvCasSessionManager<T>.MessageHandler handler;
  public Looper looper;
  /**
   * PIDs collected by setAmSoc, used as a set (key equals value) and walked by initAmSoc.
   */
  public SparseIntArray pids;
  /**
   * Holds one of the PROVISIONING_STATE_ constants; written by processEvent on the handler thread
   * and read by f and tryProvision on other threads.
   */
  public int provisionState;
  @CasSessionManager.SOCMODEL
  public int socModel = 0;
  public int systemId;
  /**
   * Stays -1 until event 3000 supplies the SoC session id; initAmSoc refuses to run while it is
   * -1.
   */
  public int socSessionId;
  public int securityLevel;
  public int ageRestriction;
  public byte[] initData;
  public HandlerThread handlerThread;
  /**
   * Start times in ms for the elapsed values reported when the license is ready and when
   * provisioning completes; 0 means no request was timed.
   */
  public long licenseRequestTime = 0;
  public long provisionRequestTime = 0;
  public IptvAnalyticsListener.EventDispatcher eventDispatcher;

  private static final int PROVISIONING_STATE_NONE = 0;
  private static final int PROVISIONING_STATE_RUNNING = 1;
  private static final int PROVISIONING_STATE_IN_PROGRESS = 2;
  private static final int PROVISIONING_STATE_DONE = 3;
  private static final int PROVISIONING_STATE_LICENSE_RUNNING = 4;
  private static final int PROVISIONING_STATE_LICENSE_DONE = 5;


  public WvCasSessionManager(int systemId, ExoMediaCas<T> mediaCas, MediaCasCallback callback, String certificateUrl, byte[] initData, @CasSessionManager.MODE int mode
      , @CasSessionManager.SOCMODEL int socModel, int systemSecurityLevel, int systemAgeRestriction) {
    this.mode = mode;
    this.socModel = socModel;
    this.systemId = systemId;
    this.mediaCas = mediaCas;
    this.callback = callback;

    this.provisionUrl = certificateUrl;
    this.initData = initData;

    //widevine security level can not be lower then 0
    this.securityLevel = Math.max(systemSecurityLevel, 0);

    //widevine age restirction setting can not be lower then 0
    this.ageRestriction = Math.max(systemAgeRestriction, 0);

    this.socSessionId = -1;
    this.provisionState = PROVISIONING_STATE_NONE;
    // All CAS events are handled on this thread, so processEvent runs one event at a time and
    // never on the caller's thread.
    this.handlerThread = new HandlerThread("mediaCasHandlerThread");
    this.handlerThread.start();
    this.handler = new MessageHandler(handlerThread.getLooper());

    mediaCas.e(this);

    this.sessionOpeningLock = new Object();
    sessions = new ArrayList<>();

    pids = new SparseIntArray();

    // Retry provisioning until it succeeds:
    while (!tryProvision()) {
      try {
          // tryProvision returns false only when mediaCas.c throws, so the constructor blocks,
          // pausing 100 ms between attempts, for as long as that call keeps throwing.
          Thread.sleep(100);
      } catch (Exception e) {
          e.printStackTrace();
      }
      Log.w(logTag, "tryProvision Failed ..");
    }
    Log.d(logTag,"MediaCas Provision Done.");
  }


  @Override
  public void release() {
    // Lets already queued events finish and then stops the thread; events posted after this are
    // not processed.
    handlerThread.quitSafely();
  }

  // CasSessionManager overrides

  @Override
  public int a() {
    return systemId;
  }

  /**
   * Runs on the caller's thread under sessionOpeningLock. In mode 0 every call after the first
   * returns the first session. Otherwise, if another session is still waiting for its SoC id, it
   * waits once for the notifyAll from the event 3000 handler, then creates a session, makes it
   * openingSession and adds it to sessions.
   */
  @Override
  public WvCasSession<T> f(byte[] initData) {
    Log.d(logTag,"acquireSession:"+new String(initData));
    synchronized (sessionOpeningLock) {
      if (!sessions.isEmpty() && mode == 0) {
        // In this mode all calls return the first session.
        return sessions.get(0);
      }
      if (openingSession != null) {
        // Opening has started, but the session isn't open yet so it can't be re-used. Wait
        // before creating a new session.
        try {
          sessionOpeningLock.wait();
        } catch (Exception e) {
          Log.e(logTag, "acquireSession: sessionOpeningLock.wait exception:"+e.toString());
          reportError(e.toString());
        }
      }
      WvCasSession<T> session =
          new WvCasSession<>(systemId, securityLevel, mediaCas, callback, looper, this);
      openingSession = session;
      sessions.add(session);
      session.d(initData);

      // The license is already ready for a session opened after it arrived.
      if (provisionState == PROVISIONING_STATE_LICENSE_DONE) {
        session.notifyStateWaiters();
      }

      return session;
    }
  }

  // ExoMediaCas.EventListener implementation

  @Override
  public void e(ExoMediaCas<? extends FrameworkMediaDescrambler> exoMediaCas, int event, int arg, @Nullable byte[] data) {
    // Event code becomes msg.what, arg becomes arg1 and data the object, so processEvent sees
    // events in arrival order on handlerThread.
    handler.obtainMessage(event, arg, 0, data).sendToTarget();
  }

  public byte[] getInitData() {
    return this.initData;
  }

  public int getSocModel() {
    return socModel;
  }

  /**
   * Used for socModel 1 once the license is ready. It sends ecm with code 3002, then for each
   * stored PID sends the PID with 3001 followed by ecm_clear with 3002, and ends with a zero PID.
   * It returns false without sending anything while no SoC session id is known, or after any call
   * throws.
   */
  public final boolean initAmSoc() {
    Log.d(logTag, "initAmSoC: session: "+socSessionId);
    if (socSessionId == -1)
      return false;
    byte[] ecm = new byte[]{0x00, (byte)0xFD, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    byte[] ecm_clear = new byte[]{0x00, (byte)0xFF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    byte[] data = new byte[]{0x00, 0x00};
    byte[] pid = new byte[] {0x00, 0x00};

    try {
        mediaCas.d(3002, socSessionId, ecm);

        for(int i=0; i<pids.size(); ++i) {
            int pid_i = pids.keyAt(i);
            // PID bytes go low byte first: PID 4096 (0x1000) gives {0x00, 0x10}.
            pid[0] = (byte)(pid_i & 0xFF);
            pid[1] = (byte)((pid_i >> 8) & 0xFF); // little endian

            Log.d(logTag, "initAmSoC: pid " + pid_i);
            mediaCas.d(3001, socSessionId, pid);
            mediaCas.d(3002, socSessionId, ecm_clear);
        }

        mediaCas.d(3001, socSessionId, data); // keep this as list terminator
    } catch (Exception e) {
      reportError(e.toString());
      Log.e(logTag, "initAmSoC"+e.toString());
      return false;
    }
    Log.d(logTag,"initAmSoC Done");
    return true;
  }

  public final void initBcm() {
      // ByteBuffer is big-endian by default, so id 5 becomes {0, 0, 0, 5}, unlike the
      // low-byte-first PIDs in initAmSoc.
      byte[] data = ByteBuffer.allocate(4).putInt(socSessionId).array();
      Log.d(logTag,"initBcm: Setting "+socSessionId+" as CAS SOC ID");
      try {
          mediaCas.d(3001, this.socSessionId, data);
      } catch (Exception e) {
        reportError(e.toString());
        Log.e(logTag, "initBcm: Exception on sending SET_CAS_SOC_ID event: "+e.toString());  
      }
  }

  /**
   * Both report methods do nothing until setEventDispatcher supplies a dispatcher.
   */
  public final void reportError(String data){
    if(eventDispatcher != null)
     eventDispatcher.casError(data);
  }

  public final void reportEvent(int code, String data){
    if(eventDispatcher != null)
     eventDispatcher.casEvent(code, data);
  }

  /**
   * Runs only on handlerThread. Event codes are matched as the log lines label them; failed
   * requests, CAS errors, the parental-control denial, event 2009 and unknown codes all reset
   * provisionState to NONE.
   */
  public final void processEvent(int event, int arg, byte[] data) {
    switch (event) {
      case -4002: {
        reportEvent(-4002, new String(data));
        break;
      }
      case 1000: {
        Log.d(logTag,"INDIVIDUALIZATION_REQUEST: "+provisionUrl);
        boolean ready = false;
        try{
           if(provisionUrl != null && provisionUrl.matches("^(http|https)://.*")){
             ExoMediaCas.ProvisionRequest provisionRequest =
                    new ExoMediaCas.ProvisionRequest(data, provisionUrl);
              provisionRequestTime = System.currentTimeMillis();
              byte[] response = callback.getProvisionResponse(provisionRequest);
              mediaCas.d(1001, 0, response);
              provisionState = PROVISIONING_STATE_IN_PROGRESS;
              ready = true;
           } else {
             reportError("INDIVIDUALIZATION_REQUEST: No INDIVIDUALIZATION Endpoint Defined");
           }
        } catch (Exception e){
                reportError(e.toString());
                Log.e(logTag,"Exception INDIVIDUALIZATION_REQUEST");
        }
        // A missing endpoint and an exception both end here and reset the state.
        if(!ready){
            provisionState = PROVISIONING_STATE_NONE;
        }
        break;
      }
    case 1002: {
        Log.d(logTag,"INDIVIDUALIZATION_COMPLETE");
        // Held so f cannot add a session while existing sessions are being marked released.
        synchronized (sessionOpeningLock) {
          for (WvCasSession<T> session : sessions) {
            session.markReleased();
          }
        }
        // Elapsed ms since event 1000 was handled; if provisioning finished without that event,
        // provisionRequestTime is still 0 and the raw clock value is reported.
        reportEvent(1002, Long.toString(System.currentTimeMillis()-provisionRequestTime));
        provisionState = PROVISIONING_STATE_DONE;
        break;
      }
    case 2000: {
        Log.d(logTag, "LICENSE_REQUEST");
        // A license request that arrives after the license is ready is ignored, leaving the state
        // and the timer unchanged.
        if(provisionState != PROVISIONING_STATE_LICENSE_DONE){
            licenseRequestTime = System.currentTimeMillis();
            // handles license request, get its response and send it to CAS
            try {
              ExoMediaCas.KeyRequest licenseRequest = new ExoMediaCas.KeyRequest(data, null);
              byte[] response = callback.getLicense(licenseRequest);
              mediaCas.d(2001, 0, response);
              provisionState = PROVISIONING_STATE_LICENSE_RUNNING;
            } catch (Exception e){
                reportError(e.toString());
                Log.e(logTag,"LICENSE_REQUEST Error:"+e.toString());
                provisionState = PROVISIONING_STATE_NONE;
            }
        }
        break;
      }
    case 2003: {
        Log.d(logTag, "LICENSE_RENEWAL_REQUEST");
        // Unlike event 2000, a renewal is handled in every state, and its start time feeds the
        // renewal-ready report.
        licenseRequestTime = System.currentTimeMillis();
        // handles license renewal request, get its response and send it to CAS
        try {
            ExoMediaCas.KeyRequest licenseRequest = new ExoMediaCas.KeyRequest(data, null);
            byte[] response = callback.getLicense(licenseRequest);
            mediaCas.d(2004, 0, response);
            provisionState = PROVISIONING_STATE_LICENSE_RUNNING;
        } catch (Exception e){
            reportError(e.toString());
            Log.e(logTag,"LICENSE_RENEWAL_REQUEST Error:"+e.toString());
            provisionState = PROVISIONING_STATE_NONE;
        }
        break;
      }
    case 2009: {
        reportEvent(2009, new String(data));
        provisionState = PROVISIONING_STATE_NONE;
        break;
      }
    case 3000: {
        Log.d(logTag,"CAS_SOC_SESSION_ID: arg:"+arg+" data:"+new String(data));
        // Stored before the waiters are woken, so initBcm and a later initAmSoc use the new id.
        socSessionId = arg;

        // call SoC-specific functions
        if (socModel == 2) {
          initBcm();
        }

        // Relies on f having set openingSession; clearing it and notifying afterwards lets a
        // thread blocked in f create the next session.
        openingSession.wakeSessionWaiters(socSessionId);

        synchronized (sessionOpeningLock) {
          openingSession = null;
          sessionOpeningLock.notifyAll();
        }
        break;
      }
    case 2006: {
        Log.d(logTag,"LICENSE_CAS_READY: license:"+new String(data));
        // Age and, for socModel 1, the PID setup are sent before the state becomes LICENSE_DONE
        // and the waiters are notified; sessions that f creates later are notified there instead.
        setAgeRestriction(ageRestriction);
        if(socModel == 1)
          initAmSoc();
        provisionState = PROVISIONING_STATE_LICENSE_DONE;
        synchronized (sessionOpeningLock) {
          for (WvCasSession<T> session : sessions) {
            session.notifyStateWaiters();
          }
        }
        // Elapsed time runs from the last license or renewal request; the timer is then cleared.
        reportTimedEvent("LICENSE_CAS_READY", System.currentTimeMillis()-licenseRequestTime, new String(data));
        licenseRequestTime = 0;
        break;
      }
    case 2007: {
        Log.d(logTag,"LICENSE_CAS_RENEWAL_READY");
        reportTimedEvent("LICENSE_CAS_RENEWAL_READY", System.currentTimeMillis()-licenseRequestTime, new String(data));
        licenseRequestTime = 0;
        break;
      }
    case 6002: {
        Log.d(logTag,"ACCESS_DENIED_BY_PARENTAL_CONTROL");
        reportEvent(6002, new String(data));
        provisionState = PROVISIONING_STATE_NONE;
        break;
      }
    case 6003: {
        Log.d(logTag,"AGE_RESTRICTION_UPDATED EVENT");
        reportEvent(6003, new String(data));
        break;
      }
    case 4000: {
        reportEvent(4000, new String(data));
        break;
      }
    case 4001: {
        Log.d(logTag,"QUERY_UNIQUE_ID EVENT: NOT HANDLED");
        break;
      }
    case 2005: {
        Log.d(logTag,"LICENSE_RENEWAL_URL:"+new String(data));
        break;
      }
    case 5000: {
        String errorMsg = new String(data);
        Log.e(logTag,"CAS_ERROR: arg: "+arg+" data: "+errorMsg);
        provisionState = PROVISIONING_STATE_NONE;
        reportError("CAS_ERROR: "+errorMsg);
        break;
      }
    default:
      Log.e(logTag, "unexpected onMediaCasEvent: " + event + " - data: " + new String(data));
      reportError("Unknown Event:"+new String(data));
      provisionState = PROVISIONING_STATE_NONE;
    }
  }

  public final void reportTimedEvent(String event, long elapsed, String data){
    if(eventDispatcher != null)
     eventDispatcher.casTimedEvent(event, elapsed, data);
  }

  public void setEventDispatcher(IptvAnalyticsListener.EventDispatcher dispatcher){
    this.eventDispatcher = dispatcher;
  }

  public final void setAgeRestriction(int age) {
      // Only the low 8 bits of age are sent: 200 goes as byte 0xC8, and 300 wraps to 44.
      byte[] data = new byte[] {(byte)age,};
      try {
          mediaCas.d(6000, 0, data);
          Log.d(logTag, "setAgeRestriction: "+age);
      } catch (Exception e) {
          reportError(e.toString());
          Log.e(logTag, "SET_PARENTAL_CONTROL_AGE event: "+e.toString());
      }
  }

  public boolean setAmSoc(int pid) {
      Log.d(logTag, "setAmSoC: pid: "+pid+" session: "+socSessionId);
      // A PID is stored once; repeated calls with the same PID leave pids unchanged. The method
      // always returns true, and the PIDs are sent only when initAmSoc runs.
      if(pids.get(pid, -1) == -1)
        pids.put(pid, pid);
      return true;
  }


  public class MessageHandler extends Handler {
      public MessageHandler(Looper looper) {
          super(looper);        
      }
      @Override
      public void handleMessage(Message msg) {
          byte[] data = (byte[])msg.obj;
          Log.d(logTag, "handleMessage>> "+msg.toString());
          processEvent(msg.what, msg.arg1, data);
      }
  }
  /**
   * Calls mediaCas.c only from state NONE or RUNNING and then moves to IN_PROGRESS; in any other
   * state it does nothing and reports success. It returns false only when that call throws.
   */
  public final boolean tryProvision(){
    if(provisionState == PROVISIONING_STATE_NONE || provisionState == PROVISIONING_STATE_RUNNING){
      try{
        Log.d(logTag,"tryProvision");
        mediaCas.c("");
        provisionState = PROVISIONING_STATE_IN_PROGRESS;
      } catch (Exception e) {
        Log.e(logTag,"MediaCas Provision Exception");
        reportError(e.toString());
        return false;
      }
    }
    return true;
  }

  public final class Builder {
  }
}
