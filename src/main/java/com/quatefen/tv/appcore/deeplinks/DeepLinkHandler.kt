package com.quatefen.tv.appcore.deeplinks

import android.net.Uri

/**
 * Returning true clears the pending link; false keeps it pending.
 */
interface DeepLinkHandler {

    /**
     * @return is called and the interpretation was successful?
     */
    fun handleDeepLinkIfPossible(uri: Uri): Boolean
}
