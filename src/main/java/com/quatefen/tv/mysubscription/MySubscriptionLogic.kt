/*
 * Handles one screen event at a time in an Elm-style loop: it takes a message and the current
 * state and returns the next state plus a command to run. MySubscriptionSideEffects.call runs that
 * command and emits a new Msg, which comes back here. State is only ever copied, never mutated.
 * pendingNetworkRequest records which request is in flight. The status-loaded message and each
 * error message reset it to NoRequestPending. A successful buy or cancel starts another
 * LoadCurrentSubscription, so the screen is rebuilt from the server's answer.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType
import com.quatefen.tv.mysubscription.viewmodel.ErrorStringRes
import com.quatefen.tv.mysubscription.viewmodel.ErrorStringResWithParams

fun update(msg: Msg, state: State): Pair<State, Cmd> {
    return when (msg) {
        is Idle -> Pair(state, None)
        is Init -> {
            // Init is the only message here that starts the first load; until a result message
            // arrives, the pending marker stays InitialLoadingPending.
            val newState = state.copy(pendingNetworkRequest = InitialLoadingPending)
            val newCmdSubscription = LoadCurrentSubscription
            Pair(newState, newCmdSubscription)
        }
        is ButtonClicked -> {
            // The inner when produces the whole state/command pair, so cmd holds that pair rather
            // than just a command. Both branches send the bundleId carried on the action, and that
            // action was built when the status was loaded.
            val cmd = when (val action = msg.action) {
                is SendCancelRequest -> {
                    val newState = state.copy(pendingNetworkRequest = CancellingPending)

                    val cmd = SendCancelSubscriptionRequest(action.bundleId)
                    Pair(newState, cmd)
                }
                is SendBuyRequest -> {
                    val newState = state.copy(pendingNetworkRequest = CancellingPending)

                    val cmd = SendBuySubscriptionRequest(action.bundleId)
                    Pair(newState, cmd)
                }
            }
            cmd

        }

        is SubscriptionStatusLoaded -> {
            val pendingNetworkRequest = NoRequestPending

            val headingAndText = msg.subscriptionStatus.displayHtmlText

            // When the server sends no action, buttonInfo is null and the success display info has
            // no button.
            val buttonInfo = msg.subscriptionStatus.action?.let { safeActionInfo ->

                val action = when (safeActionInfo.type) {
                    // Because this when is used as an expression over an enum, adding a
                    // SubscriptionActionType constant will not compile until it is routed here.
                    // PREORDER, SUBSCRIBE and CANCELUNSUBSCRIBE go through the buy request, and
                    // the other two go through the cancel request. Each action keeps the type name
                    // alongside the status id.
                    SubscriptionActionType.PREORDER,
                    SubscriptionActionType.SUBSCRIBE,
                    SubscriptionActionType.CANCELUNSUBSCRIBE -> SendBuyRequest(
                        msg.subscriptionStatus.id,
                        safeActionInfo.type.name
                    )

                    SubscriptionActionType.UNSUBSCRIBE,
                    SubscriptionActionType.CANCELPREORDER -> SendCancelRequest(
                        msg.subscriptionStatus.id,
                        safeActionInfo.type.name
                    )
                }

                ButtonInfo(safeActionInfo.text, action, safeActionInfo.hint)
            }

            val legalText = msg.subscriptionStatus.legalText

            val displayInfo =
                SubscriptionDisplayInfoSuccess(
                    headingAndText,
                    buttonInfo,
                    legalText
                )
            // This replaces whatever display info was there before, error or success, and returns
            // None, so nothing runs afterwards.
            val newState =
                state.copy(
                    pendingNetworkRequest = pendingNetworkRequest,
                    currentSubscriptionInfo = displayInfo
                )
            Pair(newState, None)
        }

        is NetworkProblemsMsg -> {
            // The same connection error is shown whichever command failed, because msg.cmd is not
            // read here.
            val newState = state.copy(
                pendingNetworkRequest = NoRequestPending,
                currentSubscriptionInfo = SubscriptionDisplayInfoError(ErrorStringRes(R.string.error_connection))
            )
            Pair(newState, None)
        }

        is ParsingProblemsMsg -> {
            val newState = state.copy(
                pendingNetworkRequest = NoRequestPending,
                currentSubscriptionInfo = SubscriptionDisplayInfoError(ErrorStringRes(R.string.error_wrong_response))
            )
            Pair(newState, None)
        }

        is UnexpectedErrorWithThrowable -> {
            // The failed command selects the error text. For example, a failed
            // SendCancelSubscriptionRequest shows error_cancel_subscription.
            val errorDisplayInfo = when (msg.cmd) {
                is LoadCurrentSubscription -> ErrorStringRes(R.string.error_load_subscription)
                is SendCancelSubscriptionRequest -> ErrorStringRes(R.string.error_cancel_subscription)
                is SendBuySubscriptionRequest -> ErrorStringRes(R.string.error_buy_subscription)
                is None -> TODO("This is weird...")
            }

            val newState = state.copy(
                pendingNetworkRequest = NoRequestPending,
                currentSubscriptionInfo = SubscriptionDisplayInfoError(errorDisplayInfo)
            )
            Pair(newState, None)
        }
        is ServerSideError -> {
            // This works like the unexpected-error case, but the server's errorMessage is passed
            // as the only format argument of the "with_message" string.
            val errorDisplayInfo = when (msg.cmd) {
                is LoadCurrentSubscription -> ErrorStringResWithParams(
                    R.string.error_load_subscription_with_message,
                    arrayOf(msg.errorMessage)
                )
                is SendCancelSubscriptionRequest -> ErrorStringResWithParams(
                    R.string.error_cancel_subscription_with_message,
                    arrayOf(msg.errorMessage)
                )
                is SendBuySubscriptionRequest -> ErrorStringResWithParams(
                    R.string.error_buy_subscription_with_message,
                    arrayOf(msg.errorMessage)
                )
                is None -> TODO("This is weird...")
            }

            val newState = state.copy(
                pendingNetworkRequest = NoRequestPending,
                currentSubscriptionInfo = SubscriptionDisplayInfoError(errorDisplayInfo)
            )
            Pair(newState, None)
        }

        is SubscriptionBought -> {
            // A successful buy reloads the current status so the display and button match the
            // server, and it also sets userBoughtSubscription.
            val newState = state.copy(
                pendingNetworkRequest = ReloadAfterCancellingPending,
                userBoughtSubscription = true
            )
            // The reload's result comes back as SubscriptionStatusLoaded or as an error message,
            // and either one clears the pending marker.
            val cmd = LoadCurrentSubscription
            Pair(newState, cmd)
        }
        is SubscriptionCancelled -> {
            // A successful cancel reloads the status too, but it leaves userBoughtSubscription as it was.
            val newState = state.copy(
                pendingNetworkRequest = ReloadAfterCancellingPending
            )
            // This reloads the same way the buy branch does; only userBoughtSubscription differs.
            val cmd = LoadCurrentSubscription
            Pair(newState, cmd)
        }
    }
}
