/*
 * A payload-free Msg singleton, so one shared instance serves every send.
 */
package com.quatefen.tv.mysubscription

object Idle : Msg()
