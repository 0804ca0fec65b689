/*
 * Holds the finished string built by generateDreiDefaultUserAgent.
 */
package com.quatefen.cabcommon

data class CabUserAgent(val value : String)
