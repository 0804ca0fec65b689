/*
 * One instance per activity scope passes navigation targets from producers to a single stream.
 */
package com.quatefen.tv

import com.quatefen.android.annotations.dagger.scopes.PerActivity
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import javax.inject.Inject

@PerActivity
class NotReallyNavigator @Inject constructor() {
    private val relayForSomethingLikeNavigation = BehaviorRelay.create<NavTo>()

    fun performAction(action: NavTo) {
        relayForSomethingLikeNavigation.accept(action)
    }

    fun tellMeWhereIShouldGo(): Flowable<NavTo> {
        // The relay replays the last target to new subscribers, and a slow subscriber keeps only
        // the newest one.
        return relayForSomethingLikeNavigation.toFlowable(BackpressureStrategy.LATEST)
    }
}
