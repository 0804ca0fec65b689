/*
 * Message for an unparseable response, holding the cause and the originating command.
 */
package com.quatefen.tv.mysubscription

data class ParsingProblemsMsg(
    val err: Throwable,
    val cmd: Cmd
) : Msg()
