/*
 * Lists the client variants, each carrying the string the client-name interceptor sends in
 * x-dreitv-client.
 */
package com.quatefen.accesscontrol

enum class AccessControlClientName(val value: String) {
    AMAZON_MOBILE("dreitv-amazon-mobile"),
    AMAZON_TV("dreitv-amazon-tv"),
    GOOGLE_MOBILE("dreitv-google-mobile"),
    GOOGLE_TV("dreitv-google-tv");
}
