/*
 * Converts between JSON strings and SignedJWT values for Moshi; reading throws ParseException on a
 * malformed token.
 */
package com.quatefen.accesscontrol.models

import com.nimbusds.jwt.SignedJWT
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException

class SignedJWTAdapter {
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(string: String): SignedJWT {
        return SignedJWT.parse(string)
    }

    @ToJson
    fun toJson(signedJWT: SignedJWT): String {
        // An empty string is written when parsedString is null.
        return signedJWT.parsedString ?: ""
    }
}
