/*
 * Sealed root of every message that passes through Elmish's msgRelay into the updater.
 */
package com.quatefen.tv.mysubscription

sealed class Msg
