/*
 * Splits a JSON number into whole euros and rounded cents; encoding always throws.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceinterface.common.EuroPrice
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlin.math.floor

class EuroPriceFromNumberAdapter {
    @FromJson
    internal fun fromJson(number: Double): EuroPrice {
        val euroPart = floor(number)
        // Example: 4.99 gives euroPart 4.0 and a centPart just under or over 0.99. Math.round then
        // makes it 99 cents despite the binary fraction.
        val centPart = number - euroPart
        return EuroPrice(euro = euroPart.toInt(), cent = Math.round(centPart * 100).toInt())
    }

    @ToJson
    internal fun toJson(euroPrice: EuroPrice): String {
        throw UnsupportedOperationException()
    }
}
