/*
 * Shows the login-method choice screen and passes each button click to the hosting activity
 * through a listener interface. The host is captured in onAttach and cleared in onDetach.
 * Dependencies are injected in onCreate from the application's welcome component, which must
 * happen before onViewCreated and onResume read the tracker and managers. The view binding is
 * inflated in onCreateView, and onViewCreated then reveals the Amazon and Google buttons only when
 * their managers report availability. On TV one description text follows the focused button, while
 * on other devices each available option gets its own fixed description.
 */
package com.quatefen.tv.welcome

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context

import androidx.fragment.app.Fragment

import com.quatefen.cabcommon.DeviceType
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.amazon.AmazonManager
import com.quatefen.tv.amazon.RealAmazonManager
import com.quatefen.tv.google.GoogleManager
import com.quatefen.tv.google.RealGoogleManager
import com.quatefen.tv.welcome.dagger.HasWelcomeComponent
import com.quatefen.tv.welcome.databinding.FragmentSelectAccountBinding

import javax.inject.Inject

/**
 * The layout passed to the constructor is not used for inflation, because onCreateView is
 * overridden and inflates through the binding without calling super.
 */
class SelectAccountFragment : Fragment(layout) {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSelectAccountBinding

    /**
     * Holds the host between onAttach and onDetach, and click handlers use safe calls, so a click
     * after detach does nothing.
     */
    var mListener: OnSelectAccountFragmentInteractionListener? = null

    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var amazonManager: AmazonManager

    @Inject
    lateinit var googleManager: GoogleManager

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast with RuntimeException, so any activity hosting this fragment must implement
        // the listener.
        if (context is OnSelectAccountFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as HasWelcomeComponent).welcomeComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentSelectAccountBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        mListener = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen records another screen view.
        tracker.sendScreenView("Welcome-Login")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Drei button is always shown and takes initial focus, making it the default selection
        // for D-pad navigation.
        binding.btnLoginDrei.apply {
            requestFocus()
            setOnClickListener {
                tracker.sendAction("welcome_select_account", "click_login_with_drei_button")
                mListener?.loginWithDrei()
            }
        }

        if (amazonManager.isRealManager()) {
            // Either alternative login makes the separator row visible; if neither is available,
            // its visibility is left as inflated.
            binding.iOrRow.root.visibility = View.VISIBLE
            binding.btnLoginAmazon.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    tracker.sendAction("welcome_select_account", "click_login_with_amazon_button")
                    mListener?.loginWithAmazon()
                }
            }
        }

        // && skips the Play Services check when the manager is not real.
        if (googleManager.isRealManager()
            && googleManager.verifyGooglePlayServicesAvailability().available) {
            binding.iOrRow.root.visibility = View.VISIBLE
            binding.btnLoginGoogle.apply {
                visibility = View.VISIBLE
                    setOnClickListener {
                    tracker.sendAction("welcome_select_account", "click_login_with_google_button")
                    mListener?.loginWithGoogle()
                }
            }
        }

        if (deviceType == DeviceType.TV) {
            binding.tvThirdDescription.apply {
                // Set here because requestFocus ran before the focus listener below was attached,
                // so that listener never fired for the initial focus.
                text = getString(R.string.select_account_drei_description)
                visibility = View.VISIBLE
            }

            binding.btnLoginDrei.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus) {
                    binding.tvThirdDescription.text =
                        getString(R.string.select_account_drei_description)
                }
            }

            // Hidden buttons cannot take focus, so these listeners only fire once the button has
            // been made visible above.
            binding.btnLoginAmazon.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus) {
                    binding.tvThirdDescription.text =
                        Html.fromHtml(getString(R.string.select_account_amazon_description))
                }
            }

            binding.btnLoginGoogle.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus) {
                    binding.tvThirdDescription.text =
                        Html.fromHtml(getString(R.string.select_account_google_description))
                }
            }
        } else {
            binding.tvFirstDescription.apply {
                visibility = View.VISIBLE
                text = getString(R.string.select_account_drei_description)
            }
            // This uses a type test, while the button above uses isRealManager(); keep both checks
            // in step so each description matches its button.
            if(amazonManager is RealAmazonManager) {
                binding.tvSecondDescription.apply {
                    visibility = View.VISIBLE
                    text = Html.fromHtml(getString(R.string.select_account_amazon_description))
                }
            }
            if(googleManager is RealGoogleManager
                && googleManager.verifyGooglePlayServicesAvailability().available) {
                // On non-TV devices this third slot holds the Google text.
                binding.tvThirdDescription.apply {
                    visibility = View.VISIBLE
                    text = Html.fromHtml(getString(R.string.select_account_google_description))
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnSelectAccountFragmentInteractionListener {
        /**
         * Each method is called once per click on the matching button, right after the click is
         * tracked.
         */
        fun loginWithDrei()
        fun loginWithAmazon()
        fun loginWithGoogle()
    }

    companion object {
        /**
         * No arguments or Bundle are set, so this matches calling the constructor directly.
         */
        fun newInstance(): SelectAccountFragment {
            return SelectAccountFragment()
        }
    }
}
