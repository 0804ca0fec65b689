/*
 * Exception whose message embeds a token's jti; the storage records it to Crashlytics when
 * serialization fails.
 */
package com.quatefen.accesscontrol

class StoringAccessControlUserFailedException(jti: String) :
    Exception("Storing AccessControlUser failed for token: $jti")
