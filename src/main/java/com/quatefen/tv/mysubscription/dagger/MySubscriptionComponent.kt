/*
 * Declares the entry point that injects dependencies into a MySubscriptionActivity.
 */
package com.quatefen.tv.mysubscription.dagger

import com.quatefen.tv.mysubscription.MySubscriptionActivity

interface MySubscriptionComponent {
    fun inject(mySubscriptionActivity: MySubscriptionActivity)
}
