/*
 * Wraps a Moshi instance so it gets its own dependency-injection binding.
 */
package com.quatefen.pushserviceclient.dagger

import com.squareup.moshi.Moshi

data class MoshiForPushServiceApi(val moshi: Moshi)
