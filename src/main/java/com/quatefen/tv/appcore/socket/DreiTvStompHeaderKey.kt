/*
 * Closed set of header keys, each object holding its key string in value, so callers pick a key by
 * type rather than by raw string.
 */
package com.quatefen.tv.appcore.socket

sealed class DreiTvStompHeaderKey(
    val value: String
) {
    object DeviceId : DreiTvStompHeaderKey("deviceId")
    object DeviceName : DreiTvStompHeaderKey("deviceName")
    object DeviceType : DreiTvStompHeaderKey("deviceType")
    object VerificationToken : DreiTvStompHeaderKey("verificationToken")
    object DeviceOS : DreiTvStompHeaderKey("deviceOS")
    object AppVersion : DreiTvStompHeaderKey("appVersion")
}
