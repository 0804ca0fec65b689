/*
 * Shows the welcome screen for the Welcome state passed through newInstance. The screen has a
 * looping background video, a snap-paging feature list with a line indicator, help text, and
 * Continue and Logout buttons whose label and visibility depend on the login status. Dependencies
 * come from the host's AppComponent, so the host activity must implement HasAppComponent. The
 * player is opened in onResume and released in onPause, so it exists only while the fragment is
 * resumed. Features load asynchronously, subscriptions are disposed in onDetach, and button clicks
 * are tracked and then forwarded to mListener.
 */
package com.quatefen.tv.ui.welcome

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.branovex.android.player.PlayerConfig
import com.branovex.android.player.PlayerController
import com.branovex.android.player.PlayerView
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.R
import com.quatefen.tv.databinding.FragmentWelcomeBinding
import com.quatefen.tv.ui.HasAppComponent
import com.quatefen.tv.welcome.AmazonUser
import com.quatefen.tv.welcome.BaseWelcomeFragment
import com.quatefen.tv.welcome.DreiUser
import com.quatefen.tv.welcome.GoogleUser
import com.quatefen.tv.welcome.LinePagerIndicatorDecoration
import com.quatefen.tv.welcome.UnknownUser
import com.quatefen.tv.welcome.Welcome
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class WelcomeFragment : BaseWelcomeFragment(R.layout.fragment_welcome) {
    /**
     * Assigned in onCreateView. Every later use assumes the view has already been created.
     */
    private lateinit var binding: FragmentWelcomeBinding
    /**
     * Reassigned by setupPlayer on every onResume and released in onPause.
     */
    private lateinit var playerController: PlayerController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as HasAppComponent).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the root view to the container
        // itself.
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the feature loading. A disposed CompositeDisposable also disposes anything added
        // to it later right away.
        compositeDisposable.dispose()
        // Clears the listener so button clicks after detach go nowhere.
        mListener = null
    }

    override fun onPause() {
        // The player is released before super.onPause so playback stops while the fragment is
        // leaving the screen.
        playerController.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fresh player is needed because onPause released the previous one.
        setupPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Only DreiUser shows the Logout button and a description. Amazon, Google and unknown
        // users get the default Continue label.
        when (val metaInfo = welcome.welcomeStateLoginStatus) {
            is AmazonUser,
            is GoogleUser,
            is UnknownUser -> {
                binding.btnLogout.visibility = View.GONE
                binding.tvUserDescription.text = null
                binding.btnContinue.text = getString(R.string.welcome_continue)
            }


            is DreiUser -> {
                binding.btnLogout.visibility = View.VISIBLE
                binding.tvUserDescription.text = getString(R.string.welcome_drei)
                val userCanBuySubscription = metaInfo.userCanBuySubscription
                // If userCanBuySubscription or its subscription is null, the comparison is false
                // and the label stays Continue. Only hasFreeTrialMonth == true switches the label
                // to the reactivate text.
                val btnText = if (userCanBuySubscription?.subscription?.hasFreeTrialMonth == true) {
                    getString(R.string.welcome_reactivate)

                } else {
                    getString(R.string.welcome_continue)
                }
                binding.btnContinue.text = btnText
            }

        }.exhaustive

        binding.btnLogout.setOnClickListener {
            tracker.sendAction("welcome", "click_logout_button")
            mListener?.onLogoutButtonClicked()
        }
        binding.btnContinue.setOnClickListener {
            // The current label is sent as the third value, so tracking records whether Continue
            // or the reactivate text was clicked.
            tracker.sendAction(
                "welcome",
                "click_continue_button",
                binding.btnContinue.text.toString()
            )
            // Hands the current Welcome state to the listener, which decides where to go next.
            mListener?.onContinueButtonClicked(welcome)
        }
        // Gives initial D-pad focus to Continue.
        binding.btnContinue.requestFocus()

        binding.rvFeatures.run {
            // Snaps so that exactly one feature page settles in view after a swipe or fling.
            PagerSnapHelper().attachToRecyclerView(this)
            setHasFixedSize(true)
            adapter = welcomeFeaturesAdapter
            addItemDecoration(LinePagerIndicatorDecoration())

            // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager,
            // otherwise it throws.
            linearLayoutManager = layoutManager as LinearLayoutManager
            // The list itself cannot take focus, so D-pad focus stays on the buttons.
            isFocusable = false

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // The page is reported only when scrolling stops. For example, after
                        // snapping to the third feature, position 2 is passed to updateFeatures.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            linearLayoutManager?.let {
                                updateFeatures(it.findFirstVisibleItemPosition())
                            }
                        }
                    }
                }
            })
        }
        welcomeStateManager
            .features
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ features ->
                welcomeFeaturesAdapter.updateFeatures(features)
                // After new features arrive, the display is reset to the first page.
                updateFeatures(0)
            }, { e ->
                Timber.e(e)
            })
            .addTo(compositeDisposable)

        // tvHelp is nullable, so this is skipped in layouts without it. Html.fromHtml renders the
        // markup in the string resource.
        binding.tvHelp?.text = Html.fromHtml(getString(R.string.welcome_help))
    }

    fun setupPlayer() {
        val playerView: PlayerView = binding.welcomeVideoView
        playerView.setScalingMode(1)

        playerController = playerView.getPlayerController()
        // Plays a video from the app's assets on a loop.
        val playerConfig =
            PlayerConfig.Builder("file:///android_asset/mood.mp4").apply {
                setEnableLooping(true)
            }.get()
        playerView.getPlayerController().openPlayer(playerConfig)


    }

    companion object {
        /**
         * The state is stored as a Serializable argument under ARG_WELCOME_STATE so it survives
         * fragment recreation.
         */
        fun newInstance(welcome: Welcome): WelcomeFragment {
            val fragment = WelcomeFragment()
            val args = Bundle()
            args.putSerializable(BaseWelcomeFragment.ARG_WELCOME_STATE, welcome)
            fragment.arguments = args
            return fragment
        }
    }
}
