/*
 * Parses a JSON object into a map from string keys to string values, returning any parse failure
 * as the left side of an Either instead of throwing. One Moshi adapter, built once in the
 * companion, is shared by every call.
 */
package com.quatefen.tv.mapparser

import arrow.core.Either
import arrow.core.Try
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MapStringStringParser {

    fun parse(json: String): Either<Throwable, Map<String, String>> {
        return Try {
            val adapter = mapAdapter
            // A JSON null makes fromJson return null, so the !! throws and Try turns that into a
            // Left too.
            adapter.fromJson(json)!!
        }.toEither()
    }

    companion object {

        val mapAdapter: JsonAdapter<Map<String, String>> = with(Moshi.Builder().build()) {
            adapter(
                    Types.newParameterizedType(
                            Map::class.java, String::class.java, String::class.java))
        }

    }
}
