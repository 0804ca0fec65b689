/*
 * A Msg that carries a Throwable together with a Cmd.
 */
package com.quatefen.tv.mysubscription

data class UnexpectedErrorWithThrowable(val err: Throwable, val cmd: Cmd) : Msg()
