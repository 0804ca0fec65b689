/*
 * Moshi adapter that reads a JSON string into AndroidVersion and writes back the bare string.
 */
package com.quatefen.cabcommon

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AndroidVersionAdapter {
    @FromJson fun fromJson(string: String): AndroidVersion {
        return AndroidVersion(string)
    }

    @ToJson fun toJson(androidVersion: AndroidVersion): String {
        return androidVersion.value
    }
}
