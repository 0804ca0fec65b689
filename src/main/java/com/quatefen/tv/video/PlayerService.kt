/*
 * Hosts playback as an Android service that forwards media-button intents to the injected
 * PlayerManager's session and gives bound clients a direct reference to itself.
 * PlayerServiceConnection stores that reference on connection; on disconnection, null binding,
 * binding death or an explicit call, it stops the service and unbinds.
 */
package com.quatefen.tv.video

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.media.session.MediaButtonReceiver
import com.quatefen.tv.ui.HasAppComponent
import javax.inject.Inject

class PlayerService : Service() {
    @Inject
    internal lateinit var playerManager: PlayerManager

    /**
     * Injection happens here because onCreate runs before onStartCommand and onBind, and reading
     * the lateinit playerManager earlier would throw.
     */
    override fun onCreate() {
        super.onCreate()
        (application as HasAppComponent).appComponent.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(playerManager.mediaSession, intent)
        // START_STICKY lets the system recreate the service after it is killed, so intent may then
        // be null.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = localBinder

    private fun stopAndClearService() {
        // On API 26 and up the foreground notification is removed before stopping.
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true)
            stopSelf()
        } else {
            stopSelf()
        }
    }

    private val localBinder = LocalBinder()

    inner class LocalBinder : Binder() {
        internal val service: PlayerService get() = this@PlayerService
    }

    class PlayerServiceConnection(val context: Context) : ServiceConnection {
        var playerService: PlayerService? = null
        var serviceBound: Boolean = false

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the binder came from this service's onBind.
            playerService = (service as LocalBinder).service
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            unbindPlayerService()
        }

        override fun onNullBinding(name: ComponentName?) {
            unbindPlayerService()
        }

        override fun onBindingDied(name: ComponentName?) {
            unbindPlayerService()
        }

        fun unbindPlayerService() {
            // This guard makes any call after the first do nothing.
            if (serviceBound) {
                playerService?.stopAndClearService()
                context.unbindService(this)
                serviceBound = false
                playerService = null
            }
        }
    }
}
