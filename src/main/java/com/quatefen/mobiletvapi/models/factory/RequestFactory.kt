/*
 * Builds the request bodies for the mobile TV API and stamps each one with the same shared fields:
 * the Android OS release from Build.VERSION.RELEASE, a fixed "de" value, the app version name, and
 * the device type and app name given to the constructor. Each method adds only what its kind of
 * request needs, such as a stream sequence name, a broadcast id, purchase receipt details, a
 * start-over time or a one-day EPG window. The factory holds no mutable state, so its methods can
 * be called in any order, and each call returns a new body.
 */
package com.quatefen.mobiletvapi.models.factory

import android.os.Build
import com.quatefen.cabcommon.DeviceType
import com.quatefen.mobiletvapi.models.request.CatchupStreamRequestBody
import com.quatefen.mobiletvapi.models.request.EpgRequestBody
import com.quatefen.mobiletvapi.models.request.SimpleStreamRequestBody
import com.quatefen.mobiletvapi.models.request.StartOverStreamRequestBody
import com.quatefen.mobiletvapi.models.request.StartupRequestBodyWithAppName
import com.quatefen.mobiletvapi.models.request.StreamRequestBodyWithPurchaseInfo
import kotlin.jvm.JvmOverloads
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class RequestFactory(
    private val deviceType: DeviceType,
    private val appNameForRequests: String,
    private val appVersionName: String
) {

    @JvmOverloads
    fun createCatchupStreamRequestBody(
        sequenceName: String,
        broadcastId: String,
        chromecastFlag: Boolean = false
    ): CatchupStreamRequestBody {
        return CatchupStreamRequestBody(
            Build.VERSION.RELEASE,
            "de",
            appVersionName,
            chromecastFlag,
            sequenceName,
            deviceType,
            appNameForRequests,
            broadcastId
        )
    }
    /**
     * The boolean that the other stream bodies fill from chromecastFlag is always true here, and
     * the purchase indicator, receipt id and user id are passed through unchanged after the app
     * name.
     */
    fun sendStreamRequestWithExternalPurchaseInfo(
        sequenceName: String, indicator: String, receiptId: String, userId: String
    ): StreamRequestBodyWithPurchaseInfo {
        return StreamRequestBodyWithPurchaseInfo(
            Build.VERSION.RELEASE,
            "de",
            appVersionName,
            true,
            sequenceName,
            deviceType,
            appNameForRequests,
            indicator,
            receiptId,
            userId
        )
    }

    /**
     * The two trailing zeros are the channel metadata and category data hashes.
     */
    fun createStartupRequestBody(): StartupRequestBodyWithAppName {
        return StartupRequestBodyWithAppName(
            Build.VERSION.RELEASE,
            "de",
            appVersionName,
            deviceType,
            appNameForRequests,
            0,
            0
        )
    }

    /**
     * The window covers the whole given day: for a date D it runs from D 00:00:00 to D 23:59:59,
     * so the last full second is included.
     */
    fun createEpgRequestBodyFor(localDate: LocalDate): EpgRequestBody {
        return EpgRequestBody(
            Build.VERSION.RELEASE,
            "de",
            appVersionName,
            deviceType,
            appNameForRequests,
            localDate.atTime(0, 0),
            localDate.atTime(23, 59, 59)
        )
    }

    /**
     * The boolean that the other stream bodies fill from chromecastFlag is always false here.
     */
    fun createStartOverStreamRequestBody(
        sequenceName: String,
        startDateTime: LocalDateTime
    ): StartOverStreamRequestBody {
        return StartOverStreamRequestBody(
            Build.VERSION.RELEASE,
            "de",
            appVersionName,
            false,
            sequenceName,
            deviceType,
            appNameForRequests,
            startDateTime
        )
    }

    /**
     * Creates a simple stream request to stream a channel
     */
    @JvmOverloads
    fun createSimpleStreamRequestBody(
        sequenceName: String,
        chromecastFlag: Boolean = false
    ): SimpleStreamRequestBody =
        SimpleStreamRequestBody(
            Build.VERSION.RELEASE,
            "de",
            appVersionName,
            chromecastFlag,
            sequenceName,
            deviceType,
            appNameForRequests
        )

}
