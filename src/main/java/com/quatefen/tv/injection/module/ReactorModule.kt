/*
 * Registers SettingsReactor, SubscriptionListReactor and SearchReactor as ViewModel bindings in a
 * Dagger multibound map keyed by their class. It also exposes DaggerViewModelFactory as the
 * ViewModelProvider.Factory. A new reactor needs its own @Binds @IntoMap entry with a distinct
 * ViewModelKey, because a duplicate key fails the Dagger build.
 */
package com.quatefen.tv.injection.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatefen.tv.settings.SettingsReactor
import com.quatefen.tv.subscriptionreactor.SubscriptionListReactor
import com.quatefen.tv.ui.DaggerViewModelFactory
import com.quatefen.tv.ui.search.SearchReactor

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ReactorModule {
    @Binds
    @IntoMap
    @ViewModelKey(SettingsReactor::class)
    abstract fun bindSettingsReactor(settingsReactor: SettingsReactor): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionListReactor::class)
    abstract fun bindSubscriptionListReactor(subscriptionListReactor: SubscriptionListReactor): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchReactor::class)
    abstract fun bindSearchReactor(searchReactor: SearchReactor): ViewModel


    @Binds
    abstract fun bindViewModelFactory(factory: DaggerViewModelFactory): ViewModelProvider.Factory
}
