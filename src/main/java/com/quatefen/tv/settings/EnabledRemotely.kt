/*
 * Holds whether something is enabled remotely as a two-value enum.
 */
package com.quatefen.tv.settings

enum class EnabledRemotely {
    TRUE, FALSE
}
