/*
 * Runs a search screen in a reactor style. Each Action is turned by mutate into an ordered
 * Observable stream of Mutations, and reduce folds those into an immutable State. The view reads
 * viewState and searchTermGroups from that State. Remote calls go through SearchServiceClient.
 * Program hits from a search are copied into EpgCache. The local search history is read from
 * SaferSharedPreferencesManager when LoadLocalAndHotSearch is mapped, and written back inside
 * reduce. FocusEditText is the only action whose mutations depend on currentState at the moment it
 * is mapped.
 */
package com.quatefen.tv.ui.search

import at.florianschuster.reaktor.android.ViewModelReactor
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.search.R
import com.quatefen.tv.searchserviceclient.SearchResult
import com.quatefen.tv.searchserviceclient.SearchServiceClient
import io.reactivex.Observable
import timber.log.Timber
import javax.inject.Inject

/**
 * Starts from a default State: no completions, no history, not loading, and an empty SearchTerms
 * view.
 */
class SearchReactor @Inject constructor(
    val searchServiceClient: SearchServiceClient,
    val saferSharedPreferencesManager: SaferSharedPreferencesManager,
    val epgCache: EpgCache
) :
    ViewModelReactor<SearchReactor.Action, SearchReactor.Mutation, SearchReactor.State>(State()) {

    /**
     * User intents sent by the view; mutate maps each one to zero or more mutations.
     */
    sealed class Action {
        object LoadLocalAndHotSearch : Action()
        object DeleteLocalSearch : Action()
        data class Autocompletion(val query: String) : Action()
        data class Search(val query: String) : Action()
        object ResetSearch : Action()
        object HideKeyboard : Action()
        object FocusEditText : Action()
        object OnBackPressed : Action()
    }

    /**
     * Single state changes applied one by one in reduce, in the order the concatenated streams
     * emit them.
     */
    sealed class Mutation {
        data class SetQuery(val query: String) : Mutation()
        data class SetLoading(val loading: Boolean) : Mutation()
        data class SetLocalHistory(val localHistory: List<String>) : Mutation()
        data class SetHotSearches(val hotSearches: List<String>) : Mutation()
        data class SetAutoCompletion(val query: String, val recommendations: List<String>) : Mutation()
        data class SetViewState(val viewState: ViewState) : Mutation()
        object HideKeyboard : Mutation()
        data class AddToLocalHistory(val query: String) : Mutation()
        object DeleteLocalHistory : Mutation()
        object OnBackPressed : Mutation()
        object SwitchToSearchTerms : Mutation()
    }

    /**
     * autoCompletion, hotSearches and localHistory are internal; the view reaches them only
     * through searchTermGroups.
     */
    data class State(
        internal val autoCompletion: AutoCompletion = AutoCompletion("", emptyList()),
        internal val hotSearches: List<String> = emptyList(),
        internal val localHistory: List<String> = emptyList(),
        val loading: Boolean = false,
        val viewState: ViewState = ViewState.SearchTerms("", null)
    ) {
        /**
         * query records which input the recommendations belong to, so FocusEditText can tell
         * whether they are stale.
         */
        data class AutoCompletion(val query: String, val recommendations: List<String>)
        /**
         * titleResId is a string resource from the search module; only the local history group
         * shows the delete button.
         */
        data class SearchTermGroup(
            val titleResId: Int,
            val showDeleteLocalHistoryButton: Boolean,
            val searchTerms: List<String>
        )

        /**
         * Recomputed on each read. A non-empty completion query hides history and hot searches.
         * For example, autoCompletion ("tat", [tatort]) yields just the completion group. An empty
         * completion query with history [a] and no hot searches yields just the "last" group.
         */
        val searchTermGroups: List<SearchTermGroup>
            get() {
                val searchTermGroups = mutableListOf<SearchTermGroup>()
                /**
                 * The completion group is added even when its recommendations list is empty, as
                 * long as the query is set.
                 */
                if (autoCompletion.query.isNotEmpty()) {
                    searchTermGroups.add(
                        SearchTermGroup(
                            titleResId = R.string.search_auto_completion,
                            showDeleteLocalHistoryButton = false,
                            searchTerms = autoCompletion.recommendations
                        )
                    )
                } else {
                    // Each fallback group is added only when it has entries, so an empty history
                    // and empty hot list give an empty result.
                    if (localHistory.isNotEmpty()) {
                        searchTermGroups.add(
                            SearchTermGroup(
                                titleResId = R.string.search_last,
                                showDeleteLocalHistoryButton = true,
                                searchTerms = localHistory
                            )
                        )
                    }
                    if (hotSearches.isNotEmpty()) {
                        searchTermGroups.add(
                            SearchTermGroup(
                                titleResId = R.string.search_hot,
                                showDeleteLocalHistoryButton = false,
                                searchTerms = hotSearches
                            )
                        )
                    }
                }

                return searchTermGroups
            }

        /**
         * Mirrors the query held by whichever ViewState is active; State stores no separate query
         * field.
         */
        val query: String
            get() {
                return viewState.query
            }
    }

    /**
     * SearchTerms shows the term lists; previousResults lets a back press return to the last
     * result set.
     */
    sealed class ViewState {
        data class SearchTerms(
            override val query: String,
            val previousResults: SearchResults?
        ) : ViewState()

        data class SearchResults(override val query: String, val result: SearchResult) : ViewState()

        data class SearchError(override val query: String, val message: String) : ViewState()

        abstract val query: String
    }

    /**
     * Request failures are logged and replaced by an empty stream. The enclosing concat therefore
     * still reaches SetLoading(false), and the old recommendations remain.
     */
    private fun autoComplete(query: String): Observable<List<String>> {
        return if (query.isNotEmpty()) {
            searchServiceClient.getAutoCompleteRecommendations(query).toObservable()
                .doOnError { throwable -> Timber.d("doOnError ${throwable.message}") }
                .onErrorResumeNext(Observable.empty())
        } else {
            // An empty query produces no request and no mutation.
            Observable.empty()
        }
    }

    /**
     * A failed request ends the stream empty, so SetHotSearches is not emitted and the previous
     * list stays.
     */
    private fun loadHotSearch(): Observable<List<String>> {
        return searchServiceClient.getHotSearches()
            .toObservable()
            .doOnError { throwable -> Timber.d("doOnError ${throwable.message}") }
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * The preferences are read right away, when mutate handles the action, not when the stream is
     * subscribed.
     */
    private fun loadLocalHistory(): Observable<List<String>> {
        return Observable.just(saferSharedPreferencesManager.loadLocalSearchHistory())
    }

    /**
     * Emits one SetViewState per result, followed by AddToLocalHistory when results exist. Errors
     * become a SearchError view state through onErrorReturn. Because of that, the Search action's
     * trailing SetLoading(false) always runs.
     */
    private fun search(query: String): Observable<Mutation> {
        return if (query.isNotEmpty()) {
            searchServiceClient.getSearchResults(query).toObservable()
                .doOnNext { searchResults ->
                    searchResults.categories.forEach { category ->
                        category.items.forEach { item ->
                            if (item is SearchResult.Item.Program) {
                                // Builds a Program from each program hit so the EPG memory cache
                                // already holds basic data for it. Other item types are skipped.
                                epgCache.storeBasicProgramInMemCache(item.let {
                                    Program(
                                        beginDate = it.start,
                                        broadcastId = it.id,
                                        channelId = it.channel.id,
                                        endDate = it.end,
                                        pictureFullPath = it.imageUrl,
                                        programTitle = it.title,
                                        subTitle = it.subTitle
                                    )
                                })
                            }
                        }
                    }
                }
                .flatMap { searchResults ->
                    if (searchResults.categories.isEmpty()) {
                        // An empty category list counts as "nothing found". It gets an error view
                        // with a German message, and the query is not added to the history.
                        Observable.just(
                            Mutation.SetViewState(
                                ViewState.SearchError(
                                    query,
                                    "Es wurde nichts zu $query gefunden.\nSuchen Sie nach einem anderen Begriff."
                                )
                            )
                        )
                    } else {
                        // The query is only added to the local history when the search found something
                        Observable.concat(
                            Observable.just(
                                Mutation.SetViewState(
                                    ViewState.SearchResults(
                                        query,
                                        searchResults
                                    )
                                )
                            ),
                            Observable.just(Mutation.AddToLocalHistory(query))
                        )
                    }
                }
                .onErrorReturn { throwable -> Mutation.SetViewState(ViewState.SearchError(query, throwable.message ?: throwable.toString())) }
        } else {
            // An empty query emits nothing, so Search only hides the keyboard, toggles loading and
            // sets an empty query.
            Observable.empty()
        }
    }

    /**
     * The returned streams are concatenated, so their mutations reach reduce in exactly the order
     * written here.
     */
    override fun mutate(action: Action): Observable<out Mutation> {
        return when (action) {
            is Action.LoadLocalAndHotSearch -> {
                // concat subscribes to the hot searches only after the local history has emitted.
                // If the hot search request fails, only SetLocalHistory arrives.
                Observable.concat(
                    loadLocalHistory().map { localHistory -> Mutation.SetLocalHistory(localHistory) },
                    loadHotSearch().map { hotSearches -> Mutation.SetHotSearches(hotSearches) }
                )
            }
            is Action.Autocompletion -> {
                // SetQuery goes first so the text field state changes before any completion
                // arrives.
                Observable.concat(
                    Observable.just(Mutation.SetQuery(action.query)),
                    if (action.query.isEmpty()) {
                        // Clearing the completion query makes searchTermGroups fall back to the
                        // history and hot search groups.
                        Observable.just(
                            Mutation.SetAutoCompletion(
                                query = "",
                                recommendations = listOf()
                            )
                        )
                    } else {
                        // The loading flag wraps the request. Because autoComplete swallows
                        // errors, loading is reset even when the request fails.
                        Observable.concat(
                            Observable.just(Mutation.SetLoading(true)),
                            autoComplete(action.query).map { recommendations ->
                                Mutation.SetAutoCompletion(
                                    action.query,
                                    recommendations
                                )
                            },
                            Observable.just(Mutation.SetLoading(false))
                        )
                    }

                )
            }
            is Action.Search -> Observable.concat(
                listOf(
                    Observable.just(Mutation.HideKeyboard),
                    Observable.just(Mutation.SetLoading(true)),
                    Observable.just(Mutation.SetQuery(action.query)),
                    search(action.query),
                    Observable.just(Mutation.SetLoading(false))
                )
            )
            is Action.ResetSearch -> Observable.concat(
                Observable.just(Mutation.SetQuery("")),
                Observable.just(Mutation.SetAutoCompletion("", emptyList())),
                Observable.just(Mutation.SetViewState(ViewState.SearchTerms("", null)))
            )
            is Action.FocusEditText -> {
                // The snapshot is taken while mapping the action, so mutations still queued from
                // earlier actions are not reflected in it.
                val state = currentState
                when (val viewState = state.viewState) {
                    is ViewState.SearchTerms -> Observable.empty<Mutation>() // ignore if already showing search terms
                    is ViewState.SearchResults, is ViewState.SearchError -> {
                        // the auto completions for the current query are not loaded yet --> load them now
                        if (viewState.query != state.autoCompletion.query) {
                            Observable.concat(
                                Observable.just(Mutation.SetLoading(true)),
                                autoComplete(viewState.query).map { recommendations ->
                                    Mutation.SetAutoCompletion(
                                        viewState.query,
                                        recommendations
                                    )
                                },
                                Observable.just(Mutation.SetLoading(false)),
                                Observable.just(Mutation.SwitchToSearchTerms)
                            )
                        } else {
                            // The completions are already current, so only the view switch is
                            // needed.
                            Observable.just(Mutation.SwitchToSearchTerms)
                        }
                    }
                }
            }
            is Action.DeleteLocalSearch -> Observable.just(Mutation.DeleteLocalHistory)
            is Action.HideKeyboard -> Observable.just(Mutation.HideKeyboard)
            is Action.OnBackPressed -> Observable.just(Mutation.OnBackPressed)
        }.also { Timber.d("New Action: $action") }
    }

    /**
     * Besides the numbered cases below, there are two back-navigation rules. A back press in
     * SearchTerms restores previousResults, or an empty SearchTerms view if there are none. From
     * results or an error, it goes to an empty SearchTerms view. SwitchToSearchTerms keeps a
     * SearchResults view as previousResults, so a later back press returns to it.
     */
    override fun reduce(state: State, mutation: Mutation): State {
        Timber.d("reduce: $mutation")
        // SetQuery keeps the current view type, except that a SearchError turns into SearchTerms
        // without previous results. Typing after an error therefore leaves the error screen.
        return when (mutation) {
            is Mutation.SetQuery -> state.copy(
                viewState = when (val viewState = state.viewState) {
                    is ViewState.SearchTerms -> viewState.copy(query = mutation.query)
                    is ViewState.SearchResults -> viewState.copy(query = mutation.query)
                    is ViewState.SearchError -> ViewState.SearchTerms(
                        mutation.query,
                        null
                    )
                }
            )
            is Mutation.SetAutoCompletion -> state.copy(
                autoCompletion = State.AutoCompletion(
                    mutation.query,
                    mutation.recommendations
                )
            )
            is Mutation.SetLoading -> state.copy(loading = mutation.loading)
            is Mutation.SetLocalHistory -> state.copy(localHistory = mutation.localHistory)
            is Mutation.SetHotSearches -> {
                state.copy(hotSearches = mutation.hotSearches)
            }
            is Mutation.SetViewState -> {
                state.copy(viewState = mutation.viewState)
            }
            is Mutation.DeleteLocalHistory -> {
                // The history is persisted here inside reduce, so the emptied list is saved before
                // the new state is published.
                saferSharedPreferencesManager.saveLocalSearchHistory(emptyList())
                state.copy(
                    localHistory = emptyList()
                )
            }
            is Mutation.AddToLocalHistory -> {
                // The history is newest-first. A query already in the list is neither moved nor
                // saved again, so its position stays the same.
                val mutableList = state.localHistory.toMutableList()
                if (!mutableList.contains(mutation.query)) {
                    mutableList.add(0, mutation.query)
                    // The history is capped at five entries. For example, with [a,b,c,d,e] and the
                    // query f, the list becomes [f,a,b,c,d,e] and then [f,a,b,c,d] after the
                    // oldest entry is dropped.
                    if (mutableList.size > 5) {
                        mutableList.removeAt(mutableList.size - 1)
                    }
                    // The history is saved only when it changed.
                    saferSharedPreferencesManager.saveLocalSearchHistory(mutableList)
                }
                state.copy(localHistory = mutableList)
            }
            is Mutation.HideKeyboard -> when (val viewState = state.viewState) {
                is ViewState.SearchTerms -> viewState
                is ViewState.SearchResults -> TODO("HideKeyboard for SearchResults")
                is ViewState.SearchError -> TODO("HideKeyboard for SearchError")
            }.let { state.copy(viewState = it) }
            is Mutation.OnBackPressed -> state.copy(
                viewState = when (val viewState = state.viewState) {
                    is ViewState.SearchTerms -> viewState.previousResults
                        ?: ViewState.SearchTerms("", null)
                    is ViewState.SearchResults -> ViewState.SearchTerms("", null)
                    is ViewState.SearchError -> ViewState.SearchTerms("", null)
                }
            )
            is Mutation.SwitchToSearchTerms -> state.copy(
                viewState = when (val viewState = state.viewState) {
                    is ViewState.SearchTerms -> viewState
                    is ViewState.SearchResults -> ViewState.SearchTerms(
                        state.query,
                        previousResults = viewState
                    )
                    is ViewState.SearchError -> ViewState.SearchTerms(state.query, null)
                }
            )
        }.also { Timber.d("New state: $it") }
    }
}
