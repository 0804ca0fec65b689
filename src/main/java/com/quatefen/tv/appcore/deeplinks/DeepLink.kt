/*
 * A pending deep link, holding either a parsed URI or nothing.
 */
package com.quatefen.tv.appcore.deeplinks

import java.io.Serializable

sealed class DeepLink : Serializable {

    data class Uri(val value: android.net.Uri) : DeepLink()

    object None : DeepLink()
}
