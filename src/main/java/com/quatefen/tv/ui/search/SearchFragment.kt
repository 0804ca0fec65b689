/*
 * Runs a search screen on top of a SearchReactor. User input from typing, the keyboard's done key,
 * focus, taps on the clear icon and list item clicks becomes reactor actions. Reactor state is
 * drawn back into the edit text, a RecyclerView that switches between a search-term adapter and a
 * categories adapter, an error frame and a progress bar. Injection happens in onActivityCreated
 * before bind, so the reactor and the injected adapter exist before any subscription. Every
 * subscription goes into one CompositeDisposable that is cleared in onDestroyView, and an
 * AtomicReference keeps text written from state from coming back as an autocompletion action.
 */
package com.quatefen.tv.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.reaktor.ReactorView
import at.florianschuster.reaktor.android.bind
import at.florianschuster.reaktor.changesFrom
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.R
import com.quatefen.tv.appcore.deeplinks.DeepLinkHandler
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.appcore.deeplinks.DeepLinkMatchingResult
import com.quatefen.tv.appcore.deeplinks.matchDeepLink
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.oewa.OewaTracker
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import timber.log.Timber

class SearchFragment : Fragment(), ReactorView<SearchReactor> {

    @Inject
    internal lateinit var oewaTracker: OewaTracker

    @Inject
    internal lateinit var deepLinkManager: DeepLinkManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Resolved lazily through the injected factory, so it must not be read before inject(this) in
     * onActivityCreated has run.
     */
    override val reactor: SearchReactor by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SearchReactor::class.java)
    }

    override val disposables = CompositeDisposable()

    /**
     * Each getter looks the view up again on every access, and requireView throws if it is called
     * before onCreateView or after the view is destroyed.
     */
    private val etSearch get() = requireView().findViewById<ClearFocusOnBackPressEditText>(R.id.et_search)
    private val rvSearchTerms get() = requireView().findViewById<RecyclerView>(R.id.rv_search_terms)
    private val errorFrame get() = requireView().findViewById<View>(R.id.error_frame)
    private val progressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)
    private val tvError get() = requireView().findViewById<TextView>(R.id.tv_error)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The host activity must implement HasActivityComponent, otherwise this cast throws
        // ClassCastException.
        DaggerFragmentComponent
            .builder()
            .fragmentModule(FragmentModule(this))
            .activityComponent((activity as HasActivityComponent).activityComponent)
            .build()
            .inject(this)

        super.onActivityCreated(savedInstanceState)

        rvSearchTerms.adapter = searchTermAdapter
        bind(reactor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() leaves the container usable, so a later bind on a
        // recreated view can add subscriptions again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        oewaTracker.logEventAppeared("Service/ProgrammeUndLokalfuehrer/Sonstiges")

        // Claims any URI that matches the search screen, even one without a search term; in that
        // case no Search action is sent.
        deepLinkManager.tryToHandleDeepLink(object : DeepLinkHandler {
            override fun handleDeepLinkIfPossible(uri: Uri): Boolean {
                return when (val result = matchDeepLink(uri)) {
                    is DeepLinkMatchingResult.SearchScreen -> {
                        result.searchTerm?.let { reactor.action.accept(SearchReactor.Action.Search(it)) }
                        true
                    }
                    else -> false
                }
            }
        })
    }

    override fun bind(reactor: SearchReactor) {
        // Only query values that differ from the text already in the field are written back, so
        // the cursor is not reset while the user types the same text.
        reactor.state.flatMapMaybe { it.query.toMaybe() }
            .distinctUntilChanged()
            .filter { etSearch.text.toString() != it }
            .bindWithLog {
                Timber.d("Next occurrence of value $it should be ignored")
                // The marker is set before setText because setText fires the textChanges stream
                // right away. For example, with state query "tatort" and field text "tat", the
                // marker becomes "tatort", the change to "tatort" matches it and is dropped, and
                // no Autocompletion is sent.
                ignoreNextTextChangeIfNewTextIsEqualToThis.set(it)
                etSearch.setText(it)
                etSearch.setSelection(it.length)
                etSearch.showClearButton(it.isNotEmpty())
            }.addTo(disposables)

        reactor.state.changesFrom { it.viewState }
            .bind {
                when (it) {
                    is SearchReactor.ViewState.SearchTerms -> {
                        rvSearchTerms.visibility = View.VISIBLE
                        errorFrame.visibility = View.GONE
                        // The adapter is swapped on each view-state change, so the same
                        // RecyclerView shows either search terms or result categories.
                        rvSearchTerms.adapter = searchTermAdapter
                    }
                    is SearchReactor.ViewState.SearchResults -> {
                        rvSearchTerms.visibility = View.VISIBLE
                        errorFrame.visibility = View.GONE
                        rvSearchTerms.adapter = searchCategoriesAdapter
                        searchCategoriesAdapter.updateSearchCategories(it.result.categories)
                    }
                    is SearchReactor.ViewState.SearchError -> {
                        rvSearchTerms.visibility = View.GONE
                        errorFrame.visibility = View.VISIBLE
                        tvError.text = it.message
                    }
                }.exhaustive
            }
            .addTo(disposables)

        reactor.state.changesFrom { it.searchTermGroups }
            .bindWithLog { searchTermGroups ->
                searchTermAdapter.updateSearchTermGroups(searchTermGroups)
            }.addTo(disposables)

        // The rxbinding visibility consumer shows the progress bar while loading is true and sets
        // it to GONE otherwise.
        reactor.state.changesFrom { it.loading }
            .bind(to = progressBar.visibility())
            .addTo(disposables)

        // A tap on the end (clear) icon resets the search.
        etSearch.onEndDrawableClicked {
            reactor.action.accept(SearchReactor.Action.ResetSearch)
        }

        // Starting a drag on the list hides the keyboard and takes focus away from the search
        // field.
        rvSearchTerms.scrollStateChanges()
            .filter { RecyclerView.SCROLL_STATE_DRAGGING == it && shouldHideKeyboard }
            .subscribe {
                hideKeyboardAndClearFocus(etSearch)
            }
            .addTo(disposables)

        etSearch.focusChanges()
            .flatMapMaybe {
                Timber.d("focus change: $it")
                when {
                    it -> Maybe.just(SearchReactor.Action.FocusEditText)
                    else -> Maybe.empty()
                }
            }.bind(to = reactor.action)
            .addTo(disposables)

        // The current text is not emitted when the subscription starts, and identical consecutive
        // strings are collapsed before the ignore check.
        etSearch.textChanges()
            .skipInitialValue()
            .changesFrom { it.toString() }
            .doOnNext {
                Timber.d("New text: $it")
                etSearch.showClearButton(it.isNotEmpty())
            }
            .filter {
                // getAndSet(null) uses up the marker, so it is compared only with the first text
                // change after it was set; later changes pass through.
                val valueToBeIgnored = ignoreNextTextChangeIfNewTextIsEqualToThis.getAndSet(null)
                when {
                    it == valueToBeIgnored -> {
                        Timber.d("Ignoring value: $it")
                        false
                    }
                    valueToBeIgnored == null -> {
                        Timber.d("No text to ignore stored -> Letting through value: $it")
                        true
                    }
                    else -> {
                        // A mismatched change is still passed on, and the marker is already
                        // cleared.
                        Timber.e("This is weird - valueToBeIgnored was $valueToBeIgnored but new text change is $it")
                        true
                    }
                }
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .map {
                SearchReactor.Action.Autocompletion(it)
            }
            .bind(to = reactor.action)
            .addTo(disposables)

        etSearch.editorActions()
            .filter {
                // Only the done action starts a search, and it reads the field's text at that
                // moment; other editor actions are ignored.
                it == EditorInfo.IME_ACTION_DONE
            }.doOnNext {
                hideKeyboardAndClearFocus(etSearch)
            }.map {
                SearchReactor.Action.Search(etSearch.text.toString())
            }.bind(to = reactor.action)
            .addTo(disposables)

        // Sent last, after all state subscriptions exist, so the first loaded state is rendered.
        reactor.action.accept(SearchReactor.Action.LoadLocalAndHotSearch)
    }

    /**
     * Sends OnBackPressed in every case and returns true only when the term list is shown over
     * earlier results. Otherwise it clears the field, which after the debounce sends
     * Autocompletion("") because no marker is set.
     */
    fun onBackPressed(): Boolean {
        var previousSearchTermsPresented = false
        when (val viewState = reactor.currentState.viewState) {
            is SearchReactor.ViewState.SearchTerms -> {
                if (viewState.previousResults != null) {
                    previousSearchTermsPresented = true
                    reactor.action.accept(SearchReactor.Action.OnBackPressed)
                } else {
                    reactor.action.accept(SearchReactor.Action.OnBackPressed)
                    etSearch.setText("")
                }
            }
            is SearchReactor.ViewState.SearchResults,
            is SearchReactor.ViewState.SearchError -> {
                reactor.action.accept(SearchReactor.Action.OnBackPressed)
                etSearch.setText("")
            }
        }.exhaustive
        return previousSearchTermsPresented
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun EditText.onEndDrawableClicked(onClicked: (EditText) -> Unit) {
        // Every touch event at or beyond width minus totalPaddingRight is consumed, so the
        // EditText does not move the cursor there, but onClicked runs only on ACTION_UP. For
        // example, with width 500 and totalPaddingRight 60, touches at x ≥ 440 count.
        setOnTouchListener { v, event ->
            var hasPerformedClick = false
            if (v is EditText) {
                val offsetFromEndOfView = event.x >= v.width - v.totalPaddingRight
                if (offsetFromEndOfView) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    hasPerformedClick = true
                }
            }
            hasPerformedClick
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun EditText.onStartDrawableClicked(onClicked: (EditText) -> Unit) {
        // setOnTouchListener replaces any earlier listener, so this and onEndDrawableClicked
        // cannot both be active on one view.
        setOnTouchListener { v, event ->
            var hasPerformedClick = false
            if (v is EditText) {
                // totalPaddingLeft minus paddingLeft is the width of the start drawable plus its
                // padding. For example, with 80 and 16, touches at x ≤ 64 count.
                val offsetFromStartOfView = event.x <= v.totalPaddingLeft - v.paddingLeft
                if (offsetFromStartOfView) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    hasPerformedClick = true
                }
            }
            hasPerformedClick
        }
    }

    private fun EditText.showClearButton(show: Boolean) {
        Timber.d("showClearButton: $show")
        // A resource id of 0 means no drawable, so the search icon always stays at the start and
        // the clear icon appears at the end only while there is text.
        val clearDrawable = if (show) R.drawable.ic_close_primary_text_color else 0
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, clearDrawable, 0)
    }

    private fun showToast(message: String?) {
        // Returns without showing anything when the fragment is detached or there is no message.
        val context = context ?: return
        if (message == null) return
        Toast.makeText(context, message, Toast.LENGTH_LONG)?.apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    /**
     * Returns null when the fragment has no context; SearchNoResults gets its own text and every
     * other error gets the default message.
     */
    private fun getErrorMessage(throwable: Throwable): String? {
        return when (throwable) {
            is SearchNoResults -> context?.getString(R.string.search_no_results)
            else -> context?.getString(R.string.error_default_message)
        }
    }

    private fun hideKeyboardAndClearFocus(editText: View) {
        // If the service is not an InputMethodManager, the keyboard stays open, but focus is still
        // cleared.
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }

    private var shouldHideKeyboard = true

    /**
     * Declared before searchTermAdapter on purpose, because property initializers run in order and
     * the adapter takes this handler in its constructor.
     */
    private val searchAdapterClickHandler = object :
        SearchAdapterClickHandler {
        override fun clicked(searchTerm: String) {
            // The keyboard is hidden before the search, so a tapped term behaves like pressing
            // done.
            hideKeyboardAndClearFocus(etSearch)
            reactor.action.accept(SearchReactor.Action.Search(searchTerm))
        }

        override fun deleteLocalSearches() {
            reactor.action.accept(SearchReactor.Action.DeleteLocalSearch)
        }
    }

    private val searchTermAdapter =
        SearchLocalHotAdapter(searchAdapterClickHandler)

    /**
     * Available only after injection in onActivityCreated; the SearchResults branch of bind fills
     * it with categories.
     */
    @Inject
    lateinit var searchCategoriesAdapter: SearchCategoriesAdapter

    /**
     * Holds text that was written into the field from state and whose echo should be skipped; null
     * means nothing is pending.
     */
    private var ignoreNextTextChangeIfNewTextIsEqualToThis = AtomicReference<String?>(null)

    /**
     * Callbacks that SearchLocalHotAdapter uses to report a tapped term or a request to delete
     * local searches.
     */
    interface SearchAdapterClickHandler {
        fun clicked(searchTerm: String)

        fun deleteLocalSearches()
    }
}
