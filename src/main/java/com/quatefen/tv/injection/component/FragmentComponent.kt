/*
 * Declares the per-fragment Dagger component, created from an ActivityComponent. Its inject
 * methods fill the members of the listed fragments, and bindings scoped @PerFragment from
 * FragmentModule are cached per instance of this component.
 */
package com.quatefen.tv.injection.component

import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoryFragment
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragment
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentC
import com.quatefen.tv.ui.channelreorder.ChannelReorderFragment
import com.quatefen.tv.ui.epg.EpgDetailFragmentR
import com.quatefen.tv.ui.epg.EpgGridFragment
import com.quatefen.tv.ui.main.player.PlayerFragment
import com.quatefen.tv.ui.profile.MyProfileFragment
import com.quatefen.tv.ui.search.SearchFragment
import com.quatefen.tv.ui.settings.PreferenceFragment
import com.quatefen.tv.ui.subscriptionlist.SubscriptionListFragment

import dagger.Component

/**
 * Depends only on ActivityComponent, so these fragments can receive only types it exposes or
 * FragmentModule provides; any other need fails compilation.
 */
@PerFragment
@Component(dependencies = [ActivityComponent::class], modules = [FragmentModule::class])
interface FragmentComponent {

    /**
     * Each fragment class needs its own method because Dagger dispatches on the declared type. A
     * fragment passed as its superclass receives only the superclass's fields.
     */
    fun inject(fragment: CatchupCategoryFragment)
    fun inject(catchupLibraryFragment: CatchupLibraryFragment)
    fun inject(catchupLibraryFragmentC: CatchupLibraryFragmentC)
    fun inject(epgGridFragment: EpgGridFragment)
    fun inject(playerFragment: PlayerFragment)
    fun inject(myProfileFragment: MyProfileFragment)
    fun inject(channelReorderFragment: ChannelReorderFragment)
    fun inject(epgDetailFragmentR: EpgDetailFragmentR)
    fun inject(searchFragment: SearchFragment)
    fun inject(preferenceFragment: PreferenceFragment)
    fun inject(subscriptionListFragment: SubscriptionListFragment)

}
