/*
 * Message for a connection failure, holding the cause and the failed command.
 */
package com.quatefen.tv.mysubscription

data class NetworkProblemsMsg(
    val err: Throwable,
    val cmd: Cmd
) : Msg()
