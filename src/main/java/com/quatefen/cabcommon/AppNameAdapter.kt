/*
 * Moshi adapter that reads a JSON string into AppNameForCab and writes back the bare string.
 */
package com.quatefen.cabcommon

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AppNameAdapter {
    @FromJson fun fromJson(string: String): AppNameForCab {
        return AppNameForCab(string)
    }

    @ToJson fun toJson(appNameForCab: AppNameForCab): String {
        return appNameForCab.value
    }
}
