/*
 * Action carrying the bundle to cancel and a tracking label, both overriding Action's properties.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.common.BundleId

data class SendCancelRequest(
    override val bundleId: BundleId,
    override val trackingLabel: String
) : Action()
