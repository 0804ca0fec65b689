/*
 * Cancelable case of CancelInfo, carrying the BundleId that the subscription belongs to.
 */
package com.quatefen.subscriptionserviceinterface.current

import com.quatefen.subscriptionserviceinterface.common.BundleId

data class IsCancelable(
    val bundleId: BundleId
) : CancelInfo()
