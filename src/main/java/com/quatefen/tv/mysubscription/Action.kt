/*
 * Sealed root of button actions, where each subclass must supply a tracking label and a bundle id.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.common.BundleId

sealed class Action {
    abstract val trackingLabel: String
    abstract val bundleId: BundleId
}
