/*
 * Callback for a split copy step that reports on a split install session through static methods of
 * s. a() passes 5 and 0 to s.h, and a(int) passes 6 with the error code. b() rebroadcasts the
 * intent once before sending a message through s.i.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;

public final class SplitCopyTask implements com.google.android.play.core.splitinstall.d {

    public final com.google.android.play.core.splitinstall.s splitManager;
    public final SplitInstallSessionState sessionState;
    public final Intent intent;
    public final Context context;

    public SplitCopyTask(
            com.google.android.play.core.splitinstall.s splitManager,
            SplitInstallSessionState sessionState,
            Intent intent,
            Context context) {
        this.splitManager = splitManager;
        this.sessionState = sessionState;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void a() {
        com.google.android.play.core.splitinstall.s.h(splitManager, sessionState, 5, 0);
    }

    @Override
    public final void a(@SplitInstallErrorCode int errorCode) {
        com.google.android.play.core.splitinstall.s.h(splitManager, sessionState, 6, errorCode);
    }

    @Override
    public final void b() {
        // Re-send the broadcast once, marked so that a second verification is reported instead
        if (!intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
            // The extra is set on the given intent itself, so the broadcast sent next carries it
            // and a later b() for that intent takes the reporting path.
            intent.putExtra("triggered_from_app_after_verification", true);
            context.sendBroadcast(intent);
            return;
        }
        com.google.android.play.core.splitinstall.s.i(splitManager).b(
                "Splits copied and verified more than once.");

    }
}
