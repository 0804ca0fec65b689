/*
 * Stamps every outgoing request with fixed app, device type, OS and product headers, then adds
 * identity headers chosen by the current external user status. intercept takes the chain's
 * request, rebuilds a copy through addCustomHeaders and sends that copy on, leaving the original
 * untouched. Unknown and access-control users get a bearer token only when access control has
 * recognized them; Amazon users and real Google users get an external user id and partner name
 * instead. Both status providers are read on each request, so the headers follow the status at
 * send time.
 */
package com.quatefen.mobiletvapi.okhttp

import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.accesscontrol.AccessControlUserStatusProvider
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.tv.core.model.AppId
import com.quatefen.tv.core.model.DreiTvDeviceType
import com.quatefen.tv.core.model.OperatingSystem
import com.quatefen.tv.core.model.ProductId
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.ExternalUserStatusProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class DreiTvCustomHeaderInterceptor(
    private val appId: AppId,
    private val dreiTvDeviceType: DreiTvDeviceType,
    private val operatingSystem: OperatingSystem,
    private val productId: ProductId,
    private val externalUserStatusProvider: ExternalUserStatusProvider,
    private val accessControlUserStatusProvider: AccessControlUserStatusProvider
) : Interceptor {

    /**
     * Callable without a chain; it always returns a newly built Request and never mutates the one
     * passed in.
     */
    fun addCustomHeaders(request: Request): Request {
        val requestBuilder = request
            .newBuilder().apply {
                header("x-3tv-appid", appId.value)
                header("x-3tv-device-type", dreiTvDeviceType.name)
                header("x-3tv-operating-system", operatingSystem.value)
                header("x-3tv-productid", productId.value)
                // A Google user whose user is Unknown falls through with only the four fixed
                // headers and no identity header.
                when (val userStatus = externalUserStatusProvider.externalUserStatus) {
                    is DreiTvUser.Unknown,
                    is DreiTvUser.DreiAccessControl -> when (val accessControlUserStatus =
                        accessControlUserStatusProvider.accessControlUserStatus) {
                        is AccessControlUserStatus.Recognized -> {
                            // header() replaces any Authorization value already on the request
                            // rather than adding a second one.
                            header("Authorization", "Bearer ${accessControlUserStatus.accessToken}")
                        }
                        is AccessControlUserStatus.Unknown -> doNothing()
                    }.exhaustive
                    is DreiTvUser.Amazon -> {
                        header("x-3tv-ext-userid", userStatus.user.id.value)
                        header("x-3tv-ext-partner", "AMAZON")
                    }
                    is DreiTvUser.Google -> when (val user = userStatus.user) {
                        is DreiTvUser.Google.User.Real -> {
                            header("x-3tv-ext-userid", user.id.value)
                            header("x-3tv-ext-partner", "GOOGLE")
                        }
                        is DreiTvUser.Google.User.Unknown -> doNothing()
                    }.exhaustive
                }
            }.build()

        return requestBuilder
    }

    @Throws(IOException::class)
    override fun intercept(
        chain: Interceptor.Chain
    ): Response = chain.run {
        // IOExceptions raised further down the chain propagate out of intercept unchanged.
        proceed(request().run { addCustomHeaders(this) })
    }
}
