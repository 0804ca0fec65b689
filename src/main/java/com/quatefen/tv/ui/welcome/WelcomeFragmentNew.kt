/*
 * Shows the welcome screen for a Welcome, choosing which buttons appear and their labels from the
 * user's login status. newInstance stores the Welcome in the argument bundle, onCreate injects
 * dependencies through the host activity, onCreateView inflates the view binding, and
 * onViewCreated configures the buttons and wires their clicks to tracking and to the listener.
 */
package com.quatefen.tv.ui.welcome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.florianschuster.reaktor.android.bind
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.R
import com.quatefen.tv.databinding.FragmentWelcomeNewBinding
import com.quatefen.tv.ui.HasAppComponent
import com.quatefen.tv.welcome.AmazonUser
import com.quatefen.tv.welcome.BaseWelcomeFragment
import com.quatefen.tv.welcome.DreiUser
import com.quatefen.tv.welcome.GoogleUser
import com.quatefen.tv.welcome.UnknownUser
import com.quatefen.tv.welcome.Welcome
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class WelcomeFragmentNew : BaseWelcomeFragment(R.layout.fragment_welcome_new) {

    private lateinit var binding: FragmentWelcomeNewBinding

    companion object {
        /**
         * Puts the Welcome into the arguments bundle as a Serializable under ARG_WELCOME_STATE, so
         * it travels with the fragment's arguments rather than through a constructor.
         */
        fun newInstance(welcome: Welcome): WelcomeFragmentNew {
            val welcomeFragment = WelcomeFragmentNew()
            val bundle = Bundle()
            bundle.putSerializable(ARG_WELCOME_STATE, welcome)
            welcomeFragment.arguments = bundle
            return welcomeFragment
        }
    }

    /**
     * Injection goes through the host activity cast to HasAppComponent, so a host that does not
     * implement it throws ClassCastException here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as HasAppComponent).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelcomeNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The .exhaustive call turns the when into an expression, so a new login status subtype
        // fails to compile until it is handled here; only DreiUser gets a visible logout button.
        when (val welcomeStateLoginStatus = welcome.welcomeStateLoginStatus) {
            is AmazonUser, is GoogleUser, is UnknownUser -> {
                binding.btnLogout.visibility = View.GONE
                binding.btnContinue.text = getString(R.string.welcome_continue)
            }
            is DreiUser -> {
                binding.btnLogout.visibility = View.VISIBLE
                // The reactivate text is chosen only when the nullable chain ends in true; a null
                // subscription or null flag falls back to the continue text.
                binding.btnContinue.text = if (welcomeStateLoginStatus.userCanBuySubscription?.subscription?.hasFreeTrialMonth == true) {
                    getString(R.string.welcome_reactivate)
                } else {
                    getString(R.string.welcome_continue)
                }
            }
        }.exhaustive

        binding.btnLogout.setOnClickListener {
            tracker.sendAction("welcome", "click_logout_button")
            mListener?.onLogoutButtonClicked()
        }
        binding.btnContinue.setOnClickListener {
            // The tracked label is the button's current text, so it records whichever of continue
            // or reactivate was set above.
            tracker.sendAction("welcome", "click_continue_button", binding.btnContinue.text.toString())
            mListener?.onContinueButtonClicked(welcome)
        }
        binding.btnContinue.requestFocus()
        binding.tvHelp.text = Html.fromHtml(getString(R.string.drei_login_help))
        binding.tvHelp.clicks()
            .bind {
                // startActivity throws when no activity can handle the view intent, so the failure
                // is caught and only logged instead of crashing the screen.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(getString(R.string.drei_login_help_url))
                    startActivity(intent)
                } catch (e: Exception) {
                    Timber.e("could not start activity; help")
                }
            }.addTo(compositeDisposable)
    }

}
