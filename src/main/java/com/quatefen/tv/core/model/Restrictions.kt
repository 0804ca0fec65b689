/*
 * Four restriction kinds; reordering constants changes their ordinal values.
 */
package com.quatefen.tv.core.model

enum class Restrictions {
    PLAYING,
    CATCHUP,
    STARTOVER,
    ADSKIPPING
}
