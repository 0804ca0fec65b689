package com.quatefen.tv.core.model

import android.net.Uri

/**
 * Contract for a named contributor with a role and optional image Uri.
 */
interface TvProgramContributor {
    val name: String
    val role: String
    val imageUrl: Uri?
}
