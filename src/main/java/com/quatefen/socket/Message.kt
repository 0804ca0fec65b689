/*
 * Destination path and body that sendMessage wraps into a STOMP SEND frame.
 */
package com.quatefen.socket

data class Message(
  val destinationPath: String,
  val body: String
)
