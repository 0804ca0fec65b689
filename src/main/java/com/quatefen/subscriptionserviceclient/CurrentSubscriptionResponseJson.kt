/*
 * Current subscription's text, cancel flag and bundle id, each null when absent.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceinterface.common.BundleId

data class CurrentSubscriptionResponseJson(
    val text: String?,
    val cancelable: Boolean?,
    val id: BundleId?
)
