/*
 * Three seek modes; adding one breaks exhaustive when expressions over it.
 */
package com.quatefen.tv.core.model

enum class SeekMode {
    UNRESTRICTED,
    FORBIDDEN,
    FORBIDDEN_TO_SKIP_ADS,
}
