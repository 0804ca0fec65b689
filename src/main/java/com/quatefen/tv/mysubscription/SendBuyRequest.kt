/*
 * Action carrying the bundle to buy and a tracking label, both overriding Action's properties.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.common.BundleId

data class SendBuyRequest(
    override val bundleId: BundleId,
    override val trackingLabel: String
) : Action()
