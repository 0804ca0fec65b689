/*
 * Runs the commands that update returns against the subscription service client and turns each
 * HTTP result into a Msg for update. Every request is subscribed on the io scheduler and observed
 * on the ui scheduler, so the result mapping happens on the UI side. Every failing result keeps
 * the command that caused it, because update picks its error text from that command. The optional
 * bundleId given to the constructor decides which status endpoint a load uses.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.subscriptionserviceinterface.common.BundleId

import io.reactivex.Single

/**
 * bundleId is read only when loading the status. Buy and cancel use the id carried inside their
 * command instead.
 */
class MySubscriptionSideEffects(
    private val subscriptionServiceClient: SubscriptionServiceClient,
    private val bundleId: BundleId?,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Each branch maps the client's result types one-to-one: Response200 becomes a success
     * message, ResponseNot200 becomes ServerSideError with its codes and message, and each problem
     * type becomes its matching message.
     */
    fun call(cmd: Cmd): Single<Msg> {
        return when (cmd) {
            None -> TODO()

            is SendBuySubscriptionRequest -> {
                // A 200 response maps to SubscriptionBought, which makes update reload the status.
                subscriptionServiceClient.buyV3(cmd.bundleId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map { httpResult ->
                        when (httpResult) {
                            is Response200 -> SubscriptionBought

                            is ResponseNot200 ->
                                ServerSideError(
                                    httpResult.httpResponseCode,
                                    httpResult.errorCode,
                                    httpResult.errorMessage,
                                    cmd
                                )

                            is NetworkProblems -> NetworkProblemsMsg(httpResult.throwable, cmd)
                            is ParsingProblems -> ParsingProblemsMsg(httpResult.throwable, cmd)
                            is UnexpectedException -> UnexpectedErrorWithThrowable(
                                httpResult.throwable,
                                cmd
                            )
                        }
                    }
            }

            is SendCancelSubscriptionRequest -> {
                // The mapping matches the buy branch, except that success yields
                // SubscriptionCancelled.
                subscriptionServiceClient.cancelV3(cmd.bundleId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map { httpResult ->
                        when (httpResult) {
                            is Response200 -> SubscriptionCancelled

                            is ResponseNot200 ->
                                ServerSideError(
                                    httpResult.httpResponseCode,
                                    httpResult.errorCode,
                                    httpResult.errorMessage,
                                    cmd
                                )
                            is ParsingProblems -> ParsingProblemsMsg(httpResult.throwable, cmd)
                            is NetworkProblems -> NetworkProblemsMsg(httpResult.throwable, cmd)
                            is UnexpectedException -> UnexpectedErrorWithThrowable(
                                httpResult.throwable,
                                cmd
                            )
                        }
                    }
            }

            is LoadCurrentSubscription -> {
                // With a bundleId, the V4 endpoint is queried for that bundle. A null bundleId
                // falls back to the V3 endpoint, which takes no argument.
                val loadSingle =
                    bundleId?.let { subscriptionServiceClient.getCurrentSubscriptionStatusV4(it) }
                        ?: subscriptionServiceClient.getCurrentSubscriptionStatusV3()

                // On a 200 response, the parsed status is wrapped in SubscriptionStatusLoaded, and
                // update builds the heading, button and legal text from it.
                loadSingle
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map { httpResult ->
                        when (httpResult) {
                            is Response200 -> SubscriptionStatusLoaded(httpResult.response)

                            is ResponseNot200 -> ServerSideError(
                                httpResult.httpResponseCode,
                                httpResult.errorCode,
                                httpResult.errorMessage,
                                cmd
                            )

                            is ParsingProblems -> ParsingProblemsMsg(httpResult.throwable, cmd)

                            is NetworkProblems -> NetworkProblemsMsg(httpResult.throwable, cmd)

                            is UnexpectedException -> UnexpectedErrorWithThrowable(
                                httpResult.throwable,
                                cmd
                            )
                        }
                    }
            }
        }
    }
}
