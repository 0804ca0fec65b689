/*
 * Holds a mutable rooted flag, false until something sets it.
 */
package com.quatefen.tv.appcore.rootdetection

import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource

class DeviceIsRootedStorage : DeviceIsRootedSource {
    override var deviceIsRooted = false
}
