/*
 * Turns a raw CurrentSubscriptionInfoV3Json into a CurrentSubscriptionInfoV3. It throws
 * IllegalArgumentException at the first missing required field, checked in the order text, id,
 * then the action's type and text. The optional hint and legalText pass through unchanged.
 */
package com.quatefen.subscriptionserviceinterface.currentv3

fun validateCurrentSubscriptionInfoV3(json: CurrentSubscriptionInfoV3Json): CurrentSubscriptionInfoV3? {
    if (json.text == null) {
        throw IllegalArgumentException("Current subscription object must have <text> attribute.")
    }
    if (json.id == null) {
        throw IllegalArgumentException("Current subscription object must have <id> attribute.")
    }
    // The null checks above smart-cast json.text and json.id to non-null here. A null action
    // yields a null action, not an error.
    return CurrentSubscriptionInfoV3(
        json.text,
        json.id,
        json.action?.let {
            SubscriptionAction(
                it.type ?: throw IllegalArgumentException(
                    "Action in current subscription must have <type> attribute."
                ),
                it.text ?: throw IllegalArgumentException(
                    "Action in current subscription must have <text> attribute."
                ),
                it.hint
            )
        },
        json.legalText
    )
}
