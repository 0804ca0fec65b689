package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

/**
 * Handles notification taps by starting the target activity, either through a PendingIntent for
 * the activity itself or through one created with a synthetic back stack.
 */
public final class NotificationTapReceiver extends BroadcastReceiver {

    public final MediaNotificationService service;

    /**
     * Constructs a {@link NotificationTapReceiver} for a service
     *
     * @param service the service
     */
    public NotificationTapReceiver(MediaNotificationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The targetActivity extra names the component to start; the same component also seeds the
        // task stack in the else branch.
        ComponentName component = intent.getParcelableExtra("targetActivity");
        Intent activityIntent = new Intent();
        activityIntent.setComponent(component);
        PendingIntent pendingIntent;
        // When this check holds, an existing instance of the activity is brought forward by
        // clearing the activities above it. Otherwise the launch goes through a TaskStackBuilder.
        if (MediaNotificationService.b(service).e()) {
            activityIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(context, 1, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.f(service);
            builder.d(component);
            builder.a(activityIntent);
            pendingIntent = builder.g(1, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // A cancelled PendingIntent is only logged, not rethrown, so the broadcast still
        // completes.
        try {
            pendingIntent.send(context, 1, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (PendingIntent.CanceledException e) {
            MediaNotificationService.h().b(e, "Sending PendingIntent failed");
        }
    }
}
