/*
 * A payload-free Cmd, which Elmish hands to sideEffects to be answered with a Msg.
 */
package com.quatefen.tv.mysubscription

object LoadCurrentSubscription : Cmd()
