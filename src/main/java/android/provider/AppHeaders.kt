package android.provider

import okhttp3.Headers

/**
 * The headers the app sends with every access-control request: the given value, passed on
 * unchanged as the Authorization header.
 */
class AppHeaders(private val authorization: String) {
    fun toHeaders(): Headers = Headers.of("Authorization", authorization)
}
