/*
 * Supplies whether the device is rooted, read each time a stream request is built.
 */
package com.quatefen.tv.streamingurlloader

interface DeviceIsRootedSource {
    val deviceIsRooted: Boolean
}
