/*
 * Base welcome fragment that requires its host to implement the interaction listener and reads a
 * serialized Welcome from its arguments. It reports screen views and swipe actions to the injected
 * tracker. Left and right key events move the feature list one position from the visible edge and
 * pass the new index to updateFeatures, which subclasses override. linearLayoutManager must be set
 * before key events do anything, and subscriptions are cleared on detach.
 */
package com.quatefen.tv.welcome

import android.content.Context
import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.quatefen.doNothing
import com.quatefen.tracker.DreiTracker

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

abstract class BaseWelcomeFragment @JvmOverloads constructor(@LayoutRes layoutRes: Int = R.layout.fragment_welcome) :
    Fragment(layoutRes) {

    companion object {
        val ARG_WELCOME_STATE: String = "ARG_WELCOME_STATE"
    }

    val compositeDisposable = CompositeDisposable()
    var linearLayoutManager: LinearLayoutManager? = null

    var mListener: OnWelcomeFragmentInteractionListener? = null

    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var welcomeStateManager: WelcomeStateManager

    lateinit var welcome: Welcome

    val welcomeFeaturesAdapter = WelcomeFeaturesAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnWelcomeFragmentInteractionListener) {
            throw RuntimeException("${requireContext()} must implement OnFragmentInteractionListener")
        }
        mListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast throws if the argument is missing or is not a Welcome; without any
            // arguments, welcome stays uninitialized.
            welcome = it.getSerializable(ARG_WELCOME_STATE) as Welcome
        }
    }

    override fun onDetach() {
        super.onDetach()
        // clear() disposes the current subscriptions but keeps the container usable if the
        // fragment is attached again.
        compositeDisposable.clear()
        mListener = null
    }

    override fun onResume() {
        super.onResume()
        tracker.sendScreenView("Welcome")
    }

    /**
     * By default this ignores the position; the key listener passes only indexes between 0 and
     * itemCount minus one.
     */
    open fun updateFeatures(position: Int) = doNothing()

    interface OnWelcomeFragmentInteractionListener {
        fun onContinueButtonClicked(welcome: Welcome)
        fun onLogoutButtonClicked()
        fun onShowLoginButtonClicked()
    }

    val keyEventListener = object : WelcomeKeyEventListener {
        override fun onLeftClicked() {
            tracker.sendAction("welcome", "swipe_left")
            // Steps back from the last visible item: if items 2 and 3 are visible, this calls
            // updateFeatures(2), and an index below 0 is ignored.
            linearLayoutManager?.findLastVisibleItemPosition()?.minus(1)?.let {
                if (it >= 0) updateFeatures(it)
            }
        }

        override fun onRightClicked() {
            tracker.sendAction("welcome", "swipe_right")
            // Steps forward from the first visible item: if item 2 is first, this calls
            // updateFeatures(3), and an index at or past itemCount is ignored.
            linearLayoutManager?.findFirstVisibleItemPosition()?.plus(1)?.let {
                if (it < welcomeFeaturesAdapter.itemCount) updateFeatures(it)
            }
        }
    }
}
