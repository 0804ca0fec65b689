/*
 * Backs the view model with an Elmish loop. Messages passed to sendMessage enter the loop's
 * msgRelay. The loop then calls update to compute the next State and Cmd. It hands each Cmd to
 * MySubscriptionSideEffects, which works against the subscription client for the optional bundle
 * id. It passes each State to render, which publishes that State on uiModel. The loop starts in
 * the constructor and stops in onCleared, so messages are only handled between those two points.
 */
package com.quatefen.tv.mysubscription.viewmodel

import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.tv.mysubscription.Elmish
import com.quatefen.tv.mysubscription.Msg
import com.quatefen.tv.mysubscription.MySubscriptionSideEffects
import com.quatefen.tv.mysubscription.NoRequestPending
import com.quatefen.tv.mysubscription.None
import com.quatefen.tv.mysubscription.Renderer
import com.quatefen.tv.mysubscription.State
import com.quatefen.tv.mysubscription.update

class RealMySubscriptionViewModel(
    subscriptionServiceClient: SubscriptionServiceClient,
    bundleId: BundleId?,
    schedulerProvider: SchedulerProvider) : MySubscriptionViewModel(), Renderer<State> {

    private var elmish: Elmish

    init {
        val sideEffects = MySubscriptionSideEffects(subscriptionServiceClient, bundleId, schedulerProvider)

        // The loop begins with State(NoRequestPending, null, false) and the None command, so it
        // issues no request until a message arrives.
        elmish = Elmish(
            initialStateAndCommand = Pair(State(NoRequestPending, null, false), None),
            updater = ::update,
            renderer = this,
            sideEffects = sideEffects::call)
        elmish.run()
    }

    override fun onCleared() {
        elmish.stop()
    }

    override fun sendMessage(msg: Msg) {
        elmish.msgRelay.accept(msg)
    }

    override fun render(state: State) {
        // LiveData.setValue throws when it is called off the main thread, so render must be
        // invoked on the main thread.
        uiModel.value = state
    }
}
