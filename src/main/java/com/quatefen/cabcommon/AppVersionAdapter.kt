/*
 * Moshi adapter that reads a JSON string into AppVersionName and writes back the bare string.
 */
package com.quatefen.cabcommon

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AppVersionAdapter {
    @FromJson fun fromJson(string: String): AppVersionName {
        return AppVersionName(string)
    }

    @ToJson fun toJson(appVersionName: AppVersionName): String {
        return appVersionName.value
    }
}
