/*
 * Sealed root of the commands the updater returns, where Elmish runs each one that is not None.
 */
package com.quatefen.tv.mysubscription

sealed class Cmd
