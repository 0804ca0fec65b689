/*
 * Drives ChannelReorderReactor against Server, an in-memory MyChannelInfoManager, by sending
 * actions through reactor.action and reading reactor.currentState. Each test subscribes to
 * reactor.state before asserting anything. The assertions come straight after each accept, so they
 * rely on the reactor applying the server's answer before accept returns. Server keeps the last
 * saved personal order. Its reachable flag makes loads and saves fail with an IOException, which
 * lets the tests check that failures end loading and keep the local order.
 */
package com.quatefen.tv.channelreorderreactor

import android.net.Uri
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.model.ChannelsLoadingResult
import com.quatefen.tv.model.MyChannelInfoManager
import io.reactivex.Flowable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelReorderReactorTest {

    /**
     * The channel's defaultOrder is the number passed in, so the default order of the three
     * channels below is a, b, c.
     */
    private fun channel(id: String, defaultOrder: Int) =
        Channel(ChannelId(id), id, defaultOrder, logo = Logo(Uri.EMPTY, Uri.EMPTY), preview = Uri.EMPTY, type = Channel.Type.TV)

    private val a = channel("a", 1)
    private val b = channel("b", 2)
    private val c = channel("c", 3)

    @Test
    fun aFailedSaveEndsLoadingAndKeepsTheLocalOrder() {
        val server = Server()
        val reactor = ChannelReorderReactor(server)
        reactor.state.test()
        reactor.action.accept(ChannelReorderReactor.Action.ReorderLocalChannels(listOf(c, a, b)))

        // Once reachable is false, the save below throws inside the Single before the server's
        // order is replaced.
        server.reachable = false
        reactor.action.accept(ChannelReorderReactor.Action.SaveCurrentOrderToServer)
        assertFalse(reactor.currentState.isLoading)
        // The server still holds b, a, c, because the failed save never reached its assignment.
        assertEquals(listOf(b, a, c), server.order)
        // The save button stays visible, since the local order c, a, b still differs from the last
        // saved order.
        assertTrue(reactor.currentState.showSaveButton())
    }

    /** The server's side of the channel list: it keeps the personal order that was last saved. */
    private inner class Server : MyChannelInfoManager {
        /**
         * The saved personal order starts as b, a, c. It differs from the default a, b, c, so
         * restoring the default has something to change.
         */
        var order = listOf(b, a, c)
        /**
         * While this is false, every load and save is expected to emit an IOException error
         * instead of a list.
         */
        var reachable = true
        override fun loadChannelsFromServer(): Single<List<Channel>> =
            Single.fromCallable { if (reachable) order else throw java.io.IOException("unreachable") }
        override fun savePersonalChannelOrder(channelIds: List<ChannelId>): Single<List<Channel>> =
            Single.fromCallable { if (!reachable) throw java.io.IOException("unreachable"); order = channelIds.map { id -> listOf(a, b, c).first { it.id == id } }; order }
        override fun loadChannels() = Unit
        override fun loadChannelsForceNetwork() = Unit
        override fun getChannelWithPreviousAndNext(channelId: ChannelId): Flowable<List<Channel?>> = Flowable.empty()
        override fun getChannel(channelId: ChannelId): Flowable<Channel> = Flowable.empty()
        /**
         * This Single never emits. The restore test expects the save button afterwards, which
         * shows that the default order is applied locally until it is saved.
         */
        override fun resetPersonalChannelOrderToDefault(): Single<List<Channel>> = Single.never()
        override val channelsFlowable: Flowable<List<Channel>> = Flowable.empty()
        override val channelStatusFlowable: Flowable<ChannelsLoadingResult> = Flowable.empty()
    }

    @Test
    fun loadsOnCreationThenReordersRestoresAndSaves() {
        val server = Server()
        val reactor = ChannelReorderReactor(server)
        val states = reactor.state.test()

        // The initial action loads the server's order without being asked.
        assertEquals(listOf(b, a, c), reactor.currentState.displayChannels)
        assertFalse(reactor.currentState.isLoading)
        assertFalse(reactor.currentState.showSaveButton())
        assertTrue(reactor.currentState.showRestoreDefaultButton())

        // Restoring sorts the channels by defaultOrder into a, b, c. That now differs from the
        // saved order and equals the default, so the save button shows and the restore button
        // hides.
        reactor.action.accept(ChannelReorderReactor.Action.RestoreDefaultOrder)
        assertEquals(listOf(a, b, c), reactor.currentState.displayChannels)
        assertTrue(reactor.currentState.showSaveButton())
        assertFalse(reactor.currentState.showRestoreDefaultButton())

        reactor.action.accept(ChannelReorderReactor.Action.ReorderLocalChannels(listOf(c, a, b)))
        reactor.action.accept(ChannelReorderReactor.Action.SaveCurrentOrderToServer)
        // After a successful save, the server and the display both hold c, a, b, so no unsaved
        // change is left and the save button is hidden.
        assertEquals(listOf(c, a, b), server.order)
        assertEquals(listOf(c, a, b), reactor.currentState.displayChannels)
        assertFalse(reactor.currentState.showSaveButton())
        assertFalse(reactor.currentState.isLoading)
        states.assertNoErrors()
    }

    @Test
    fun aFailedLoadEndsLoadingAndKeepsTheListShown() {
        val server = Server()
        val reactor = ChannelReorderReactor(server)
        val states = reactor.state.test()
        reactor.action.accept(ChannelReorderReactor.Action.ReorderLocalChannels(listOf(c, b, a)))

        server.reachable = false
        // A failed reload ends loading without discarding the local order c, b, a, which is still
        // unsaved.
        reactor.action.accept(ChannelReorderReactor.Action.LoadChannels)
        assertFalse(reactor.currentState.isLoading)
        assertEquals(listOf(c, b, a), reactor.currentState.displayChannels)
        assertTrue(reactor.currentState.showSaveButton())
        states.assertNoErrors()
    }
}
