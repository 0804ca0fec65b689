/*
 * Drives SearchReactor with actions and checks its currentState and the search history saved in
 * preferences. Every test shares one Moshi, one preferences store, and an EPG cache that never
 * downloads and keeps its data in an in-memory Room database. The default reactor talks to the
 * local backend's "tv/" path. The Rx call adapter created with create() runs calls synchronously
 * on the subscribing thread, and the schedulers are trampolines. So each send returns with its
 * state already reduced, and the assertions can read currentState right after it.
 */
package com.quatefen.tv.ui.search

import androidx.room.Room
import com.quatefen.mobiletvapi.moshi.ChannelTypeAdapter
import com.quatefen.mobiletvapi.moshi.OffsetDateTimeAdapter
import com.quatefen.mobiletvapi.moshi.PCollectionsAdapterFactory
import com.quatefen.mobiletvapi.moshi.UriAdapter
import com.quatefen.moshi.isoinstantadapter.IsoInstantAdapter
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.tv.LocalBackend
import com.quatefen.tv.core.model.BroadcastIdAdapter
import com.quatefen.tv.core.model.ChannelIdAdapter
import com.quatefen.tv.core.model.SeriesIdAdapter
import com.quatefen.tv.core.model.StreamUrlAdapter
import com.quatefen.tv.epglistdownloader.EpgDownloader
import com.quatefen.tv.epglistdownloader.EpgSynchronizationStatus
import com.quatefen.tv.model.NewRealEpgCache
import com.quatefen.tv.networkresult.NetworkResultRxJava2CallAdapterFactory
import com.quatefen.tv.persistence.room.Database
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.search.R
import com.quatefen.tv.searchserviceclient.SearchResult
import com.quatefen.tv.searchserviceclient.SearchServiceClient
import com.quatefen.tv.searchserviceclient.dagger.SearchServiceModule
import com.quatefen.tv.ui.search.SearchReactor.Action
import com.quatefen.tv.ui.search.SearchReactor.ViewState
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** The search screen's states, with the app's search client against the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchReactorTest {
    /**
     * Moshi tries its adapters in the order they were added, so KotlinJsonAdapterFactory comes
     * last and only handles the types the app's own adapters leave.
     */
    private val moshi = Moshi.Builder().add(UriAdapter()).add(PCollectionsAdapterFactory()).add(OffsetDateTimeAdapter())
        .add(IsoInstantAdapter()).add(ChannelTypeAdapter()).add(BroadcastIdAdapter()).add(StreamUrlAdapter())
        .add(ChannelIdAdapter()).add(SeriesIdAdapter()).add(KotlinJsonAdapterFactory()).build()
    /**
     * The reactor and the assertions share this store, so a test can seed the history with
     * saveLocalSearchHistory and then read back what the reactor wrote.
     */
    private val preferences = SaferSharedPreferencesManager(RuntimeEnvironment.getApplication(), moshi)
    /**
     * The search results write their programs into this cache, and the results test reads one back
     * by its broadcast id.
     */
    private val epgCache = NewRealEpgCache(
        object : EpgDownloader {
            // Completes at once with no status, so the cache never fetches a day from the network.
            override fun downloadEpgFor(requestedDay: LocalDate, triggeredBy: String) = Flowable.empty<EpgSynchronizationStatus>()
        },
        RoomEpgOfflineStorage(Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java).build()),
        object : SchedulerProvider {
            // Trampoline runs the work on the calling thread, which keeps every action synchronous
            // within the test.
            override fun io() = Schedulers.trampoline()
            override fun ui() = Schedulers.trampoline()
        }
    )

    private val reactor = reactor(LocalBackend.server.url + "tv/")

    /**
     * Retrofit asks the call adapter factories in the order they were added, so
     * NetworkResultRxJava2CallAdapterFactory gets the first chance at each call. Reading state
     * starts the reactor's state loop. Without that subscribe, currentState would stay at its
     * initial state.
     */
    private fun reactor(baseUrl: String) = SearchReactor(
        SearchServiceModule.provideSearchServiceClient(
            Retrofit.Builder().baseUrl(baseUrl).client(OkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(NetworkResultRxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        ),
        preferences,
        epgCache
    ).also { it.state.subscribe() }

    private fun send(action: Action) = reactor.action.accept(action)

    @Test
    fun aSearchFailingWithoutAMessageShowsTheErrorView() {
        // Hot searches and suggestions come back empty, and the search fails with an IOException
        // that has no message.
        val failing = SearchReactor(object : SearchServiceClient {
            override fun getHotSearches() = Single.just(emptyList<String>())
            override fun getAutoCompleteRecommendations(searchTerm: String) = Single.just(emptyList<String>())
            override fun getSearchResults(searchTerm: String) = Single.error<SearchResult>(java.io.IOException())
        }, preferences, epgCache)
        // Subscribing starts this reactor's state loop. The default reactor does the same in its
        // also block.
        failing.state.test()

        failing.action.accept(Action.Search("robot"))
        // The error view keeps the term that failed, and loading is switched off again.
        assertEquals("robot", (failing.currentState.viewState as ViewState.SearchError).query)
        assertEquals(false, failing.currentState.loading)
    }

    @Test
    fun aSearchShowsResultsRemembersTheTermAndBackReturnsToThem() {
        preferences.saveLocalSearchHistory(listOf("news"))
        send(Action.LoadLocalAndHotSearch)
        // The first group is the last-searches group, and it offers to delete the local history.
        assertEquals(R.string.search_last, reactor.currentState.searchTermGroups[0].titleResId)
        assertEquals(listOf("news"), reactor.currentState.searchTermGroups[0].searchTerms)
        assertTrue(reactor.currentState.searchTermGroups[0].showDeleteLocalHistoryButton)

        // typing shows the suggestions alone
        send(Action.Autocompletion("robot"))
        // Suggestions replace every other group, so only the autocompletion group is left.
        assertEquals(listOf(R.string.search_auto_completion), reactor.currentState.searchTermGroups.map { it.titleResId })
        assertTrue("Little Robots" in reactor.currentState.searchTermGroups[0].searchTerms)

        send(Action.Search("robot"))
        // A failed cast reports the actual view state instead of a bare ClassCastException.
        val results = reactor.currentState.viewState.let { it as? ViewState.SearchResults ?: error(it.toString()) }
        assertTrue(results.result.categories.isNotEmpty())
        // A successful term goes in front of the existing history: ["news"] becomes ["robot",
        // "news"].
        assertEquals(listOf("robot", "news"), preferences.loadLocalSearchHistory())
        // the programs found are known to the EPG cache, for the detail page they open
        val found = results.result.categories.flatMap { it.items }.filterIsInstance<SearchResult.Item.Program>().first()
        assertEquals(found.title, epgCache.getBasicProgramWithBroadcastId(found.id).blockingGet().programTitle)
        assertEquals(false, reactor.currentState.loading)

        // back to the field keeps the results to return to
        send(Action.FocusEditText)
        // FocusEditText wraps the current results in SearchTerms with the query, and OnBackPressed
        // unwraps them again.
        assertEquals(ViewState.SearchTerms("robot", results), reactor.currentState.viewState)
        send(Action.OnBackPressed)
        assertEquals(results, reactor.currentState.viewState)
    }

    @Test
    fun aSearchWithoutHitsIsAnErrorNotRememberedAndTheHistoryCanBeDeleted() {
        preferences.saveLocalSearchHistory(listOf("news"))
        send(Action.LoadLocalAndHotSearch)

        // The backend finds nothing for this term, so the search ends in SearchError and the
        // history stays ["news"].
        send(Action.Search("qqqqq"))
        assertTrue(reactor.currentState.viewState is ViewState.SearchError)
        assertEquals(listOf("news"), preferences.loadLocalSearchHistory())

        // hot searches now include the term just searched
        send(Action.ResetSearch)
        send(Action.LoadLocalAndHotSearch)
        // The backend's hot searches now come second, after the last searches.
        assertEquals(listOf(R.string.search_last, R.string.search_hot), reactor.currentState.searchTermGroups.map { it.titleResId })
        assertTrue("qqqqq" in reactor.currentState.searchTermGroups[1].searchTerms)

        send(Action.DeleteLocalSearch)
        assertEquals(emptyList<String>(), preferences.loadLocalSearchHistory())
        // Deleting the history clears the preferences and removes the last-searches group, leaving
        // only the hot group.
        assertEquals(listOf(R.string.search_hot), reactor.currentState.searchTermGroups.map { it.titleResId })
    }

    @Test
    fun aFailingSearchServiceShowsTheErrorAndLeavesTheHistoryAlone() {
        // Requests under "down/" fail, so hot searches, suggestions and the search itself all fail
        // here.
        val down = reactor(LocalBackend.server.url + "down/")
        preferences.saveLocalSearchHistory(listOf("news"))
        down.action.accept(Action.LoadLocalAndHotSearch)
        assertEquals(listOf(R.string.search_last), down.currentState.searchTermGroups.map { it.titleResId })

        // no suggestions come: the history stays
        down.action.accept(Action.Autocompletion("robot"))
        // A failed autocompletion changes no group.
        assertEquals(listOf(R.string.search_last), down.currentState.searchTermGroups.map { it.titleResId })
        assertEquals(false, down.currentState.loading)

        down.action.accept(Action.Search("robot"))
        assertEquals("robot", (down.currentState.viewState as ViewState.SearchError).query)
        assertEquals(false, down.currentState.loading)
        assertEquals(listOf("news"), preferences.loadLocalSearchHistory())
    }
}
