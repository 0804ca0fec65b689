/*
 * Pairs an integer text value with the action its button triggers.
 */
package com.quatefen.tv.epgdetailloader

data class ButtonDescription(val text: Int, val action: ButtonActionDescription)
