/*
 * Reads a JSON string and wraps it unchanged in a BundleId; only decoding is defined.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.squareup.moshi.FromJson

class BundleIdAdapter {
    @FromJson
    internal fun fromJson(string: String): BundleId {
        return BundleId(string)
    }
}
