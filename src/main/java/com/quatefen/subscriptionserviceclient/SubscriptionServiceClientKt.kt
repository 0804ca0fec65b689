/*
 * Top-level helpers compiled into a JVM class named SubscriptionServiceClientKt. They turn service
 * replies into domain results. analyzeValidationV2ResponseJson chooses subscribed or not
 * subscribed, and map200s builds a function that maps only the body of a successful Result while
 * rebuilding each failure case unchanged.
 */
@file:JvmName("SubscriptionServiceClientKt")

package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.Result
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.subscriptionserviceinterface.validate.UserHasNoSubscription
import com.quatefen.subscriptionserviceinterface.validate.UserHasSubscription
import com.quatefen.subscriptionserviceinterface.validate.ValidationStatus

/**
 * The presence of features alone decides the outcome, and adConfiguration is passed on even when
 * null. For example, features=null with freeTrialMonthAvailable=null gives
 * UserHasNoSubscription(false).
 */
fun analyzeValidationV2ResponseJson(
    responseJson: ValidationV2ResponseJson
): ValidationStatus =
    if (responseJson.features != null)
        /**
         * Reading features again here relies on a smart cast from the null check above.
         */
        UserHasSubscription(
            responseJson.features,
            responseJson.adConfiguration
        )
    else
        UserHasNoSubscription(
            freeTrialMonthAvailable = responseJson.freeTrialMonthAvailable ?: false
        )

// Maps the body of successful responses; all other results pass through unchanged.
internal fun <In, Out> map200s(
    mapper: (In) -> Out
): (Result<In>) -> Result<Out> = {
    when (it) {
        is Response200<In> -> Response200(
            mapper(it.response)
        )
        is ResponseNot200 -> ResponseNot200(it.httpResponseCode, it.errorCode, it.errorMessage)
        is NetworkProblems -> NetworkProblems(it.throwable)
        is ParsingProblems -> ParsingProblems(it.throwable)
        is UnexpectedException -> UnexpectedException(it.throwable)
    }
}
