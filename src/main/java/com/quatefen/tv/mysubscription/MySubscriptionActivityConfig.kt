/*
 * Holds the two settings that shape the subscription screen: link clickability and header style.
 */
package com.quatefen.tv.mysubscription

data class MySubscriptionActivityConfig(val linksShouldBeClickable: Boolean, val showHeaderAs: ShowHeaderAs)
