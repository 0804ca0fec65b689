package com.quatefen.tv.timber

import timber.log.Timber

/**
 *  Logs all messages to System.out
 */
class SystemOutPrintlnTree : Timber.Tree() {

  public override fun log(
    priority: Int,
    tag: String?,
    message: String,
    t: Throwable?) {
    // Priority and the throwable are ignored, and a null tag prints as null.
    println("$tag --- $message")
  }
}
