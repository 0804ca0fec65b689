/*
 * Ensures only one DRM provisioning run is in flight at a time, and runs it on a background
 * thread. requestProvisioning claims the shared provisioning flag under lock, creates a
 * HandlerThread if none exists and posts a ProvisioningTask to it. Callers that arrive while a run
 * is active only queue their callbacks. ProvisioningHandler performs the exchange through the
 * MediaDrmCallback and passes the response to the caller that started the run. It then answers
 * each queued callback with null, clears the flag, and quits the thread unless a new run has
 * already claimed it. The flag and the queue are only read or changed while holding lock.
 */
package com.branovex.android.drm;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ProvisioningManager {

    /**
     * Monitor that guards provisioning, pendingCallbacks and the thread-teardown check in
     * handleMessage.
     */
    public static final Object lock = new Object();
    /**
     * Callbacks of callers that arrived during an active run; each gets null on success or on
     * failure, and then the list is cleared.
     */
    public static final List<ProvisionedCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Set from the moment a caller claims a run until handleMessage or a failed post resets it; it
     * decides whether a caller starts a run or only queues.
     */
    public static boolean provisioning;
    /**
     * Together with handler, non-null only while a run may still use them; ensureHandler creates
     * both and the teardown in handleMessage nulls both.
     */
    public static HandlerThread handlerThread;
    public static ProvisioningHandler handler;

    public static Object getLock() {
        return lock;
    }

    public static List getPendingCallbacks() {
        return pendingCallbacks;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setProvisioning(boolean provisioning) {
        ProvisioningManager.provisioning = provisioning;
        return provisioning;
    }

    public static HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public static HandlerThread setHandlerThread(HandlerThread handlerThread) {
        ProvisioningManager.handlerThread = handlerThread;
        return handlerThread;
    }

    public static ProvisioningHandler setHandler(ProvisioningHandler handler) {
        ProvisioningManager.handler = handler;
        return handler;
    }

    /**
     * Creates the worker thread on demand. The handler is cleared after a request unless another
     * run has already started on it, so an idle thread is not kept.
     */
    public static void ensureHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("DrmProvisioningHandler");
            handlerThread.start();
            handler = new ProvisioningHandler(handlerThread.getLooper());
        }
    }

    /**
     * Returns true if this call started a run, and false if it only queued provisionedCallback,
     * which then gets null in place of a response token. If building or posting the task throws,
     * the exception propagates, every queued callback is failed with null and the flag is reset;
     * provisionedCallback itself is not called in that case.
     */
    public static boolean requestProvisioning(UUID uuid, final BranovexMediaDrm mediaDrm, MediaDrmCallback drmCallback,
                                              ProvisionedCallback provisionedCallback) {
        // The check and the flag set happen in one locked step, so two concurrent callers cannot
        // both start a run.
        synchronized (lock) {
            if (provisioning) {
                pendingCallbacks.add(provisionedCallback);
                return false;
            } else {
                provisioning = true;
            }
        }

        boolean started = false;
        try {
            ensureHandler();

            // getProvisionRequest runs on the calling thread; only executeProvisionRequest runs on
            // the handler thread.
            Message message = handler.obtainMessage(0,
                    new ProvisioningTask(uuid, mediaDrm.getProvisionRequest(), provisionedCallback, drmCallback));
            message.sendToTarget();
            // Set only after the message is posted, so the finally block leaves cleanup to the
            // handler once it owns the task.
            started = true;
        } finally {
            if (!started) {
                synchronized (lock) {
                    for (ProvisionedCallback pendingCallback : pendingCallbacks) {
                        pendingCallback.onProvisionFailed(null);
                    }
                    pendingCallbacks.clear();
                    provisioning = false;
                }
            }
        }
        return true;
    }

    public interface ProvisionedCallback {

        void onProvisioned(Object token);

        void onProvisionFailed(ProvisionException e);
    }

    @SuppressLint("HandlerLeak")
    public static class ProvisioningHandler extends Handler {

        public ProvisioningHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked; every message is treated as a ProvisioningTask.
            ProvisioningTask task = (ProvisioningTask) msg.obj;
            try {
                // Blocks the handler thread for the whole exchange; the raw response bytes become
                // the token for the caller that started the run.
                byte[] response = ProvisioningTask.getDrmCallback(task).executeProvisionRequest(ProvisioningTask.getUuid(task), ProvisioningTask.getRequest(task));
                // Called outside the lock while the flag is still set, so a request made from
                // inside this callback is queued and answered with null just below.
                ProvisioningTask.getCallback(task).onProvisioned(response);
                synchronized (getLock()) {
                    for (ProvisionedCallback pendingCallback : (List<ProvisionedCallback>) getPendingCallbacks()) {
                        pendingCallback.onProvisioned(null);
                    }
                    getPendingCallbacks().clear();
                    setProvisioning(false);
                }
            } catch (Exception e) {
                // Catches exceptions from the request and from the callbacks above alike; the
                // starter gets the cause wrapped in ProvisionException, while queued callbacks get
                // null.
                ProvisioningTask.getCallback(task).onProvisionFailed(new ProvisionException(e));
                synchronized (getLock()) {
                    for (ProvisionedCallback pendingCallback : (List<ProvisionedCallback>) getPendingCallbacks()) {
                        pendingCallback.onProvisionFailed(null);
                    }
                    getPendingCallbacks().clear();
                    setProvisioning(false);
                }
            } finally {
                // The handler thread is torn down afterwards unless another request has already
                // started and will run on it
                synchronized (getLock()) {
                    if (!provisioning) {
                        // quitSafely exists from API 18 and lets messages that are already due run
                        // before the looper stops, whereas quit drops them.
                        if (Build.VERSION.SDK_INT >= 18) {
                            getHandlerThread().quitSafely();
                        } else {
                            getHandlerThread().quit();
                        }
                        ProvisioningManager.setHandlerThread(null);
                        ProvisioningManager.setHandler(null);
                    }
                }
            }
        }
    }

    public static final class ProvisionException extends Exception {
        public ProvisionException(@NonNull Exception provisionException) {
            super(provisionException);
        }
    }

    /**
     * Immutable bundle carried as Message.obj from requestProvisioning to handleMessage.
     */
    public static class ProvisioningTask {

        public final UUID uuid;
        public final ExoMediaDrm.ProvisionRequest request;
        public final MediaDrmCallback drmCallback;
        public final ProvisionedCallback callback;

        public ProvisioningTask(UUID uuid, ExoMediaDrm.ProvisionRequest request, ProvisionedCallback callback, MediaDrmCallback drmCallback) {
            this.uuid = uuid;
            this.request = request;
            this.callback = callback;
            this.drmCallback = drmCallback;
        }

        public static UUID getUuid(ProvisioningTask t) {
            return t.uuid;
        }

        public static ExoMediaDrm.ProvisionRequest getRequest(ProvisioningTask t) {
            return t.request;
        }

        public static MediaDrmCallback getDrmCallback(ProvisioningTask t) {
            return t.drmCallback;
        }

        public static ProvisionedCallback getCallback(ProvisioningTask t) {
            return t.callback;
        }
    }
}
