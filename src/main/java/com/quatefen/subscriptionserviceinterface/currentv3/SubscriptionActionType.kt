/*
 * Action kinds that SubscriptionAction and SubscriptionActionJson carry for a current
 * subscription.
 */
package com.quatefen.subscriptionserviceinterface.currentv3

enum class SubscriptionActionType {
    PREORDER,
    CANCELUNSUBSCRIBE,
    UNSUBSCRIBE,
    CANCELPREORDER,
    SUBSCRIBE
}
