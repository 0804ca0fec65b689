/*
 * Gives access to a MySubscriptionComponent from whatever object implements it.
 */
package com.quatefen.tv.mysubscription.dagger

interface HasMySubscriptionComponent {
    val mySubscriptionComponent: MySubscriptionComponent
}
