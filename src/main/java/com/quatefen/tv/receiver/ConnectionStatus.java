/*
 * Holds one of two connectivity states, connected or disconnected.
 */
package com.quatefen.tv.receiver;

public enum ConnectionStatus {
    CONNECTED, DISCONNECTED
}
