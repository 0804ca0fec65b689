/*
 * Drives the EPG grid screen through four states: channels loading, EPG loading, ready and error.
 * Each state is exposed to binding as status text and visibility. On attach, it subscribes to the
 * channel list, hands each new list to the view, fetches today's sorted EPG through EpgCache and
 * then tells the view to display it. Days requested later through getEpgFor are tracked so that
 * each one is fetched once, and tapping the status after an error retries. Subscriptions go into
 * the base compositeDisposable.
 */
package com.quatefen.tv.ui.epg

import android.os.Bundle
import android.view.View

import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.mobiletvapi.time.DreiDateTimeFormatter
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.tv.R
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.pcollections.PVector
import org.pcollections.TreePVector
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

@PerFragment
class EpgGridViewModel
@Inject
constructor(private val myChannelInfoManager: MyChannelInfoManager, private val epgCache: EpgCache) : BaseViewModel<EpgGridView>() {

    /**
     * Enum to know the current state of the EPG
     */
    enum class EpgStatus {
        LOADING_CHANNELS,
        LOADING_EPG,
        READY,
        ERROR
    }

    // statusString, statusVisibility and onStatusClicked read this, and every change is followed
    // by notifyChange.
    private var epgStatus = EpgStatus.LOADING_CHANNELS

    /** Which dates are already loaded (and displayed) in the guide */
    private var datesAlreadyLoaded: PVector<LocalDate> = TreePVector.empty()

    /* LIFECYCLE */

    override fun attachView(mvpView: EpgGridView?, savedInstanceState: Bundle?) {
        super.attachView(mvpView, savedInstanceState)

        // Start by loading the channels
        epgStatus = EpgStatus.LOADING_CHANNELS
        notifyChange()

        // Today's EPG is loaded below, so mark it as loaded
        datesAlreadyLoaded = datesAlreadyLoaded.plus(LocalDate.now())

        // Now, load the channels
        val subscription = myChannelInfoManager.channelsFlowable
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .map { channels ->
                // Mark loading
                epgStatus = EpgStatus.LOADING_EPG
                // This runs on the main thread because of the preceding observeOn.
                notifyChange()

                // Display the channels in the guide
                mvvmView?.updateMyChannelInfoList(channels)
                // Lists equal to the previous one are dropped by distinctUntilChanged. The list
                // passes through unchanged so that flatMapSingle can take its first channel, or a
                // placeholder id when the list is empty.
                channels
            }
            .observeOn(Schedulers.io())
            // Now, load today's EPG, starting from the first channel
            .flatMapSingle { channels ->
                epgCache
                    .getSortedEpgForChannel(channels.firstOrNull()?.id ?: ChannelId("dummy_not_used"), LocalDate.now(), "ui")
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sortedEpgForChannelSuccess() }, ::sortedEpgForChannelError)
        // An error ends the whole chain, including the channel subscription, and retryEpg
        // afterwards refetches only the EPG.
        subscription.addTo(compositeDisposable)
    }

    /* CALLBACKS */

    /**
     * Error callback
     * @param throwable the [Throwable]
     */
    private fun sortedEpgForChannelError(throwable: Throwable) {
        Timber.e(throwable, "onError")
        epgStatus = EpgStatus.ERROR
        notifyChange()
    }

    private fun sortedEpgForChannelSuccess() {
        mvvmView?.displayEpg()
        epgStatus = EpgStatus.READY
        notifyChange()
    }

    /* RETRIEVE STUFF TO SHOW TO THE USER */

    val statusString: Int
        get() = when (epgStatus) {
            EpgStatus.LOADING_CHANNELS -> R.string.epg_loading_channels
            EpgStatus.LOADING_EPG -> R.string.epg_loading
            // READY reuses the loading text, which statusVisibility hides in that state.
            EpgStatus.READY -> R.string.epg_loading
            EpgStatus.ERROR -> R.string.epg_loading_error
        }

    val statusVisibility: Int
        get() {
            return when (epgStatus) {
                // The error stays visible so it can be tapped to retry.
                EpgStatus.LOADING_CHANNELS, EpgStatus.LOADING_EPG, EpgStatus.ERROR -> View.VISIBLE
                EpgStatus.READY -> View.GONE
            }
        }

    /* RETRIEVE STUFF FROM OUR END */

    fun getEpgFor(localDate: LocalDate) {
        if (datesAlreadyLoaded.contains(localDate)) {
            localDate.format(DreiDateTimeFormatter.GERMAN_DAY_MONTH)
        } else {
            localDate.format(DreiDateTimeFormatter.GERMAN_DAY_MONTH)
            // plus returns a new persistent vector, so the result must be reassigned. Because the
            // day is marked before the request, a second call for it while the first is in flight
            // starts nothing.
            datesAlreadyLoaded = datesAlreadyLoaded.plus(localDate)
            // Ok, refresh the EPG
            val subscription = epgCache
                .getSortedEpgForChannel(ChannelId("dummy_not_used"), localDate, "ui")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mvvmView!!.displayEpg() },
                    { err ->
                        Timber.e(err, "onError")
                        // Removing the day on failure lets a later call for it try again.
                        datesAlreadyLoaded = datesAlreadyLoaded.minus(localDate)
                    }
                )
            compositeDisposable.add(subscription)
        }
    }

    /* Onclick helpers */

    fun onDateClicked(view: View?) {
        mvvmView?.showDatePickerDialog()
    }

    fun onNowClicked(view: View?) {
        // Scrolls to five minutes past the current time in TimeZoneFix.zoneId.
        mvvmView?.scrollTo(ZonedDateTime.now(TimeZoneFix.zoneId).plusMinutes(5))
    }

    fun on2015Clicked(view: View?) {
        mvvmView?.scrollTo(LocalDate.now().atTime(20, 15).atZone(TimeZoneFix.zoneId))
    }

    fun onStatusClicked(view: View?) {
        // Taps in any other state are ignored.
        if (epgStatus == EpgStatus.ERROR) {
            retryEpg()
        }
    }

    private fun retryEpg() {
        // Sets the channel-loading status, then requests today's EPG with the placeholder id,
        // reusing the attach callbacks.
        epgStatus = EpgStatus.LOADING_CHANNELS
        notifyChange()

        val subscription = epgCache
            .getSortedEpgForChannel(ChannelId("dummy_not_used"), LocalDate.now(), "ui")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sortedEpgForChannelSuccess() }, ::sortedEpgForChannelError)

        subscription.addTo(compositeDisposable)
    }

    fun refreshChannelList() {
        // Results come back only through the channelsFlowable subscription made in attachView.
        myChannelInfoManager.loadChannels()
    }

}
