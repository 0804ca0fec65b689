package com.quatefen.tv.welcome

/**
 * Internal URLs of the welcome dialogs' buttons; the welcome activity acts on them when clicked.
 */
enum class WelcomeActivityDialogUrl(private val url: String) {
    SHOW_LOGIN("3tv://showLogin"),
    LOGOUT("3tv://logout"),
    UPDATE_SCREEN("3tv://updateScreen"),
    VERIFY_AMAZON("3tv://verifyAmazon"),
    VERIFY_GOOGLE("3tv://verifyGoogle");

    fun getUrl(): String = url

    companion object {
        /**
         * Null for a URL that is none of these.
         */
        fun fromUrl(url: String): WelcomeActivityDialogUrl? = values().firstOrNull { it.url == url }
    }
}
