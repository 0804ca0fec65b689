/*
 * Maps a login error response to a string resource and resolves it through the context. Only the
 * error "invalid_grant" is inspected further, by exact, case-sensitive match on its description.
 * Anything else, including a null response, yields the generic other-problem message.
 */
package com.quatefen.accesscontrol

import android.content.Context

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse

class RealLoginErrorMessageProvider(private val context: Context) : LoginErrorMessageProvider {

    override fun getErrorMessageFor(accessControlLoginErrorResponse: AccessControlLoginErrorResponse?): String {
        val idRes = if (accessControlLoginErrorResponse == null) {
            R.string.login_error_message_other_problem
        } else {
            when (accessControlLoginErrorResponse.error) {
                "invalid_grant" -> {
                    // Example: "invalid_grant" with "NOT_CORRECT" gives
                    // login_error_message_not_correct, while "invalid_grant" with "not_correct" or
                    // any unlisted code falls to the generic message.
                    when (accessControlLoginErrorResponse.error_description) {
                        "NOT_CORRECT" -> R.string.login_error_message_not_correct
                        "NEXT_FAILURE_WILL_LOCK_PERMANENTLY" -> R.string.login_error_message_next_failure_will_lock_perm
                        "MSISDN_IN_WRONG_FORMAT" -> R.string.login_error_message_msisdn_in_wrong_format
                        "NEXT_FAILURE_WILL_LOCK_TEMPORARY" -> R.string.login_error_message_next_failure_will_lock_temp
                        "WAS_LOCKED_TEMPORARY" -> R.string.login_error_message_was_locked_temp
                        "SUBSCRIPTION_LOCKED_TEMP" -> R.string.login_error_message_subscription_locked_temp
                        "WAS_LOCKED_PERMANENTLY" -> R.string.login_error_message_was_locked_perm
                        "SUBSCRIPTION_LOCKED" -> R.string.login_error_message_subscription_locked
                        "SUBSCRIPTION_DATA_NOT_FOUND" -> R.string.login_error_message_subscription_data_not_found
                        "SUBSCRIPTION_NOT_REGISTERED" -> R.string.login_error_message_subscription_not_registered
                        "NOT_POSSIBLE_AT_THE_TIME" -> R.string.login_error_message_not_possible_at_this_time
                        else ->
                            R.string.login_error_message_other_problem
                    }
                }
                else ->
                    R.string.login_error_message_other_problem
            }
        }
        // The resource is resolved at call time, so the text follows the context's current
        // configuration.
        return context.getString(idRes)
    }

    /**
     * A getter rather than a stored value, so each read resolves the resource again.
     */
    override val networkErrorMessage: String
        get() = context.getString(R.string.login_error_message_network)
}
