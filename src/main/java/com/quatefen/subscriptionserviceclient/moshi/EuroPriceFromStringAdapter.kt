/*
 * Parses a price string of the form euros.cents into EuroPrice, requiring exactly one dot.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceinterface.common.EuroPrice
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException

class EuroPriceFromStringAdapter {
    @FromJson
    internal fun fromJson(string: String): EuroPrice {
        val priceParts = string.split('.')
        // "4.99" gives 4 euros 99 cents, and "4.9" is padded to "90" cents. "4" or "1.2.3" throw
        // JsonDataException, and non-digit parts fail in toInt.
        if (priceParts.size != 2)
            throw JsonDataException("Not a valid price string: " + string)
        return EuroPrice(euro = priceParts[0].toInt(), cent = priceParts[1].let { if (it.length == 1) it + "0" else it }.toInt())
    }
}
