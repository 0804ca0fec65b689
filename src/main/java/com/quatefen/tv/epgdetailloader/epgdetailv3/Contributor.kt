/*
 * Holds one contributor's name and role, with an optional image URI.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv3

import android.net.Uri

data class Contributor(
        val imageUrl: Uri? = null,
        val name: String,
        val role: String
)
