/*
 * Exception with a fixed message, carrying neither a cause nor any extra data.
 */
package com.quatefen.accesscontrol

class ReceivedMercifulTokenException : Exception("Received merciful token")
