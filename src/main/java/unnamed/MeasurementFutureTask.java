/*
 * Future task that passes a failure to an uncaught exception handler, obtained through zzk.j from
 * its owner, or logs it under the GAv4 tag when there is no handler.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.analytics.zzk;

import java.util.concurrent.FutureTask;

/**
 * FutureTask that hands failures to the owner's uncaught exception handler, or logs them if there is none.
 */
public final class MeasurementFutureTask extends FutureTask {
    public final zzk.a owner;

    public MeasurementFutureTask(zzk.a owner, Runnable runnable, Object obj) {
        super(runnable, obj);
        this.owner = owner;
    }

    /**
     * FutureTask calls this on the thread running the task, so the handler receives that thread.
     * super.setException runs after the report, so get still throws the failure as an
     * ExecutionException.
     */
    @Override
    public final void setException(Throwable th) {
        Thread.UncaughtExceptionHandler handler = zzk.j(this.owner.this$0);
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), th);
        } else if (Log.isLoggable("GAv4", 6)) {
            String valueOf = String.valueOf(th);
            // The capacity is the message length plus 37, the length of the fixed prefix.
            Log.e("GAv4", new StringBuilder((String.valueOf(valueOf).length() + 37)).append("MeasurementExecutor: job failed with ").append(valueOf).toString());
        }
        super.setException(th);
    }
}
