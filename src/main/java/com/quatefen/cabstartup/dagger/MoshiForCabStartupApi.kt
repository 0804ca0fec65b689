/*
 * Wraps a Moshi instance in a distinct type so it binds separately.
 */
package com.quatefen.cabstartup.dagger

import com.squareup.moshi.Moshi

internal data class MoshiForCabStartupApi(val moshi: Moshi)
