/*
 * Pairs ad targeting with banner slots, and turns the targeting list into chained profile-call
 * text once, on first read.
 */
package com.quatefen.subscriptionserviceinterface.validate

import java.io.Serializable

data class AdConfiguration(
    val targeting: List<TargetParameter>,
    val banners: List<BannerConfiguration>
) : Serializable {
    val targetingForAdition: String by lazy { convertTargetingForAdition(targeting) }

    /**
     * Each pair becomes a newline plus .setProfile("key", "value"), so a=b gives
     * "\n.setProfile(\"a\", \"b\")"; a null or empty list gives an empty string.
     */
    private fun convertTargetingForAdition(targetParameterList: List<TargetParameter>?) =
        targetParameterList?.takeIf { it.isNotEmpty() }?.joinToString(
            separator = "",
            prefix = "",
            postfix = "",
        ) { parameter ->
            "\n.setProfile(\"${parameter.key}\", \"${parameter.value}\")"
        }.orEmpty()
}
