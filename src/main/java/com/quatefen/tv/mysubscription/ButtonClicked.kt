/*
 * A Msg that wraps an Action so that Elmish's updater can react to it.
 */
package com.quatefen.tv.mysubscription

data class ButtonClicked(val action: Action) : Msg()
