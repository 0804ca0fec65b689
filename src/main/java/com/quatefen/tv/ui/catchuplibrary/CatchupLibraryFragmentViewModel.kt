/*
 * Loads the catch-up library for a fragment. Each time a view attaches, it requests catch-up data
 * off the main thread and copies every returned program into the EPG in-memory cache. It then
 * publishes the result to bound views and to the categories adapter. isLoading stays set for the
 * whole request and is cleared on both success and error. A failure asks the attached view to show
 * a retry dialog.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.os.Bundle
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

@PerFragment
class CatchupLibraryFragmentViewModel @Inject constructor(
        private val mobileTvApiService: MobileTvApiService,
        private val catchupCategoriesAdapter: CatchupCategoriesAdapter,
        private val epgCache: EpgCache) : BaseViewModel<CatchupLibraryView>() {

    val isLoading = ObservableBoolean()

    @get:Bindable
    var catchupLibraryStatus: String? = ""
        private set

    internal fun updateView() {
        // Cleared again in both the success and error callbacks below, so a bound spinner stops
        // either way.
        isLoading.set(true)
        mobileTvApiService.sendCatchupRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Runs on the main thread just before the success callback, so the cache
                    // already holds every program when the adapter is updated. Each response
                    // entry's items are flattened to their programs.
                    it.forEach { it.items.map { it.program }.forEach {
                        epgCache.storeBasicProgramInMemCache(Program(
                                beginDate = it.start,
                                broadcastId = it.id,
                                channelId = it.channel.id,
                                endDate = it.end,
                                pictureFullPath = it.imageUrl,
                                programTitle = it.title,
                                subTitle = it.subTitle))
                    } }
                }
                .subscribe({
                    isLoading.set(false)
                    Timber.d("onNext: $it")
                    catchupLibraryStatus = it.toString()
                    // Notifies data binding that all bindable properties changed, which refreshes
                    // catchupLibraryStatus in the layout.
                    notifyChange()
                    catchupCategoriesAdapter.updateCatchupCategories(it)
                }, {
                    isLoading.set(false)
                    Timber.e(it, "onError")
                    mvvmView.showErrorRetryDialog()
                })
                .addTo(compositeDisposable)
    }

    override fun attachView(mvpView: CatchupLibraryView?, savedInstanceState: Bundle?) {
        super.attachView(mvpView, savedInstanceState)
        // A fresh request is sent each time a view attaches.
        updateView()
    }
}
