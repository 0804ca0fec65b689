/*
 * Display info variant that wraps an ErrorMessage from the viewmodel package.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.tv.mysubscription.viewmodel.ErrorMessage

data class SubscriptionDisplayInfoError(val errorMessage: ErrorMessage) : SubscriptionDisplayInfo()
