/*
 * Closed set of quality singletons, each carrying a fixed string value.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

sealed class PreferredQuality(open val value: String) : Serializable {
    object SaveData : PreferredQuality("saveData")
    object MaxQuality : PreferredQuality("maxQuality")
}
