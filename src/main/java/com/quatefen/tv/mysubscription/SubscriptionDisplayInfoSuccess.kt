/*
 * Display info carrying HTML text, where the button info and legal text may each be null.
 */
package com.quatefen.tv.mysubscription

data class SubscriptionDisplayInfoSuccess(
    val displayHtmlText: String,
    val buttonInfo: ButtonInfo?,
    val legalText: String?
) : SubscriptionDisplayInfo()
