/*
 * Command meaning nothing to run; update returns it when no follow-up is needed.
 */
package com.quatefen.tv.mysubscription

object None : Cmd()
