/*
 * Storage backends an EpgOfflineStorage implementation can be built on.
 */
package com.quatefen.tv.model

enum class EpgOfflineStorageType {
    REALM,
    SQLITE,
    ROOM
}
