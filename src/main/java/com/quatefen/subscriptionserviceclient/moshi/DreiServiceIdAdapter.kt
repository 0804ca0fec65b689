/*
 * Accepts a Drei service ID as an object, a bare string or null, and returns a DreiServiceId or
 * null. Moshi supplies the default adapter for DreiServiceIdResponseJson because the method
 * declares that JsonAdapter parameter. The object case is delegated to it. Encoding always writes
 * the object form.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceclient.DreiServiceIdResponseJson
import com.quatefen.subscriptionserviceinterface.common.DreiServiceId
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.BEGIN_OBJECT
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonReader.Token.STRING
import com.squareup.moshi.ToJson

class DreiServiceIdAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, defaultAdapter: JsonAdapter<DreiServiceIdResponseJson>): DreiServiceId? {
        // peek does not consume, so each branch must read exactly one value to keep the reader in
        // step. Other tokens, such as numbers or arrays, throw.
        return when (reader.peek()) {
            BEGIN_OBJECT -> {
                // An object without a dreiServiceId value yields null rather than an error.
                defaultAdapter.fromJson(reader)?.dreiServiceId?.let{DreiServiceId(it)}
            }
            STRING -> {
                // An empty string means there is no service ID.
                val string = reader.nextString()?.run { if (length > 0) this else null }
                string?.let{DreiServiceId(it)}
            }
            // Consumes the JSON null literal and returns null.
            NULL -> reader.nextNull()
            else -> throw IllegalStateException("This should never happen!")
        }
    }

    @ToJson
    internal fun toJson(dreiServiceId: DreiServiceId): DreiServiceIdResponseJson {
        // Output is always the object shape, even when the input was a bare string.
        return DreiServiceIdResponseJson(dreiServiceId = dreiServiceId.value)
    }
}
