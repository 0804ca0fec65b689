package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse

/**
 * Both members throw NotImplementedError until overridden in a subclass.
 */
open class TodoLoginErrorMessageProvider : LoginErrorMessageProvider {
    override fun getErrorMessageFor(accessControlLoginErrorResponse: AccessControlLoginErrorResponse?): String {
        TODO("Not yet implemented")
    }

    override val networkErrorMessage: String
        get() = TODO("Not yet implemented")
}
