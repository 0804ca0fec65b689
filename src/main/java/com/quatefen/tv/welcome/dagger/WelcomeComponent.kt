/*
 * Lists the fragments that can receive injection, with one inject overload per fragment class.
 */
package com.quatefen.tv.welcome.dagger

import com.quatefen.tv.welcome.DreiLoginFragment
import com.quatefen.tv.welcome.EnableCatchupFragment
import com.quatefen.tv.welcome.PurchaseFragment
import com.quatefen.tv.welcome.SelectAccountFragment
import com.quatefen.tv.welcome.WebFragment

interface WelcomeComponent {
    /**
     * Overloads resolve by the argument's static type, so a fragment held as a supertype matches
     * none.
     */
    fun inject(webFragment: WebFragment)
    fun inject(selectAccountFragment: SelectAccountFragment)
    fun inject(enableCatchupFragment: EnableCatchupFragment)
    fun inject(dreiLoginFragment: DreiLoginFragment)
    fun inject(purchaseFragment: PurchaseFragment)
}
