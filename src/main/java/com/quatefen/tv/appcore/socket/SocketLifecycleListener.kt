/*
 * Ties the web socket connection to the lifecycle this observer is registered with: it opens the
 * connection on each ON_START and closes it on each ON_STOP.
 */
package com.quatefen.tv.appcore.socket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import javax.inject.Inject

@PerApplication
class SocketLifecycleListener @Inject constructor(private val webSocketManager: DreiTvWebSocketManager) : LifecycleObserver {

    /**
     * Closing on stop means work sent over the socket while stopped depends on the next start
     * reopening it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        webSocketManager.closeConnection()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        webSocketManager.startConnection()
    }
}
