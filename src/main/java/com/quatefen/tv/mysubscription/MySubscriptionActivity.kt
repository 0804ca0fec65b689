/*
 * Shows the details of one subscription, lets the user act on it, and offers a retry after a
 * failure. In onCreate it injects its dependencies from the application's component, sets up the
 * header from the config, and binds a view model built with the subscription id from the intent.
 * Each resume sends Init to that view model. Its uiModel stream drives render, which switches the
 * progress, description, button, legal and error views for each State. Taps go back as messages,
 * and the last rendered purchase flag decides whether the after-purchase action runs on destroy.
 */
package com.quatefen.tv.mysubscription

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import com.quatefen.htmltextviewtools.picassoimagegetter.PicassoImageGetter
import com.quatefen.htmltextviewtools.urlspannounderline.removeUnderlines
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.mysubscription.dagger.HasMySubscriptionComponent
import com.quatefen.tv.mysubscription.viewmodel.MySubscriptionViewModel
import com.quatefen.tv.mysubscription.viewmodel.RealMySubscriptionViewModelFactory


import javax.inject.Inject

class MySubscriptionActivity : AppCompatActivity(), Renderer<State> {

    // The views of activity_my_subscription, looked up by their ids.
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    /**
     * Being getters, these run findViewById again on every access, so nothing is cached between
     * uses.
     */
    private val tv_header get() = findViewById<TextView>(R.id.tv_header)
    private val progress get() = findViewById<View>(R.id.progress)
    private val tv_description get() = findViewById<TextView>(R.id.tv_description)
    private val btn_cancel get() = findViewById<Button>(R.id.btn_cancel)
    private val tv_button_hint get() = findViewById<TextView>(R.id.tv_button_hint)
    private val tv_legal_text get() = findViewById<TextView>(R.id.tv_legal_text)
    private val error_container get() = findViewById<View>(R.id.error_container)
    private val tv_error get() = findViewById<TextView>(R.id.tv_error)
    private val btn_reload get() = findViewById<Button>(R.id.btn_reload)

    lateinit var viewModel: MySubscriptionViewModel

    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var subscriptionServiceClient: SubscriptionServiceClient

    @Inject
    lateinit var mySubscriptionActivityConfig: MySubscriptionActivityConfig

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var afterPurchaseAction: AfterPurchaseAction

    /**
     * Copied from every rendered State and read only in onDestroy.
     */
    private var shouldExecuteAfterPurchaseActionWhenClosing: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subscription)
        (application as HasMySubscriptionComponent).mySubscriptionComponent.inject(this)
        // Any other ShowHeaderAs value leaves both header views as the layout sets them.
        when (mySubscriptionActivityConfig.showHeaderAs) {
            ShowHeaderAs.TOOLBAR -> {
                toolbar.visibility = View.VISIBLE
                setSupportActionBar(toolbar)
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowHomeEnabled(true)
                    it.setDisplayShowTitleEnabled(true)
                    it.show()
                }
                toolbar.setNavigationOnClickListener { onBackPressed() }
                tv_header.visibility = View.GONE
            }
            ShowHeaderAs.TEXT_VIEW -> {
                tv_header.visibility = View.VISIBLE
                toolbar.visibility = View.GONE
            }
            else -> {
            }
        }
        // The factory is used only when no view model exists yet for this activity; a missing
        // extra gives a null BundleId.
        viewModel = ViewModelProviders
                .of(this, RealMySubscriptionViewModelFactory(subscriptionServiceClient, intent.getStringExtra(KEY_EXTRA_SUBSCRIPTION_ID)?.let { BundleId(it) }, schedulerProvider))
                .get(MySubscriptionViewModel::class.java)


        // Observation follows this activity's lifecycle; a null model would throw at the !!
        // assertion.
        viewModel.uiModel.observe(this) { render(it!!) }
    }

    override fun onDestroy() {
        // Runs only if the last rendered state reported a purchase.
        if (shouldExecuteAfterPurchaseActionWhenClosing) afterPurchaseAction.doWhatNeedsToBeDone(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        tracker.sendScreenView("Subscription-Detail")
        // Init is sent on every resume, so the data is requested again whenever the screen comes
        // back to the front.
        viewModel.sendMessage(Init)
    }

    override fun render(state: State) {
        "render: " + state
        shouldExecuteAfterPurchaseActionWhenClosing = state.userBoughtSubscription
        // Any pending request other than NoRequestPending shows the progress view, whatever the
        // info case below.
        if (state.pendingNetworkRequest is NoRequestPending) progress.visibility = View.GONE else progress.visibility = View.VISIBLE
        // Three cases: details, error, or nothing yet, where both content groups are hidden.
        when (val currentSubscriptionInfo = state.currentSubscriptionInfo) {
            is SubscriptionDisplayInfoSuccess -> {
                hideAllErrorViews()
                tv_description.visibility = View.VISIBLE
                val displayHtmlText = (state.currentSubscriptionInfo as SubscriptionDisplayInfoSuccess).displayHtmlText
                // The cast to Spannable lets the link helpers below change the spans in place.
                val spanned = Html.fromHtml(displayHtmlText, PicassoImageGetter(tv_description), null) as Spannable
                // With clickable links, each URL opens an ACTION_VIEW intent; otherwise no
                // movement method is set here and link clicks are turned off.
                if (mySubscriptionActivityConfig.linksShouldBeClickable) {
                    tv_description.text = makeLinksClickable(spanned, this)
                    tv_description.setLinksClickable(true)
                    tv_description.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    tv_description.text = removeUnderlines(spanned)
                    tv_description.setLinksClickable(false)
                }

                // set up button
                (state.currentSubscriptionInfo as SubscriptionDisplayInfoSuccess).buttonInfo?.let { buttonInfo ->
                    btn_cancel.text = buttonInfo.text
                    // A null buttonInfo hides and disables the button instead.
                    btn_cancel.visibility = View.VISIBLE
                    btn_cancel.isEnabled = true
                    // Each tap is tracked with the action's label and then sent to the view model
                    // as ButtonClicked.
                    btn_cancel.setOnClickListener {
                        tracker.sendAction(
                                "subscription_detail",
                                "click_action_button",
                                buttonInfo.action.trackingLabel
                        )
                        viewModel.sendMessage(ButtonClicked(buttonInfo.action))
                    }
                    // Focus lands on the action button so it is the first target.
                    btn_cancel.requestFocus()
                    // The hint is parsed as HTML like the description, and hidden when absent.
                    buttonInfo.hint?.let {
                        tv_button_hint.text = Html.fromHtml(it, PicassoImageGetter(tv_button_hint), null) as Spannable
                        tv_button_hint.visibility = View.VISIBLE
                    } ?: run {
                        tv_button_hint.visibility = View.GONE
                    }
                } ?: run {
                    btn_cancel.isEnabled = false
                    btn_cancel.visibility = View.GONE
                }

                (state.currentSubscriptionInfo as SubscriptionDisplayInfoSuccess).legalText?.let {
                    // Legal text is set as given, not parsed as HTML.
                    tv_legal_text.visibility = View.VISIBLE
                    tv_legal_text.text = it
                } ?: run {
                    tv_legal_text.visibility = View.GONE
                }
            }
            is SubscriptionDisplayInfoError -> {
                // The error case hides the whole description group and shows only the error
                // container.
                hideAllDescriptionViews()
                error_container.visibility = View.VISIBLE
                tv_error.text = currentSubscriptionInfo.errorMessage.getString(this)
                btn_cancel.isEnabled = true
                // Reload sends the same Init as onResume, which restarts the load.
                btn_reload.setOnClickListener {
                    tracker.sendAction("subscription_detail", "click_reload_button")
                    viewModel.sendMessage(Init)
                }
                btn_reload.requestFocus()
            }
            null -> {
                hideAllDescriptionViews()
                hideAllErrorViews()
            }
        }
    }

    /**
     * Hides only the success-case views; the error container is left as it is.
     */
    private fun hideAllDescriptionViews() {
        tv_description.visibility = View.GONE
        btn_cancel.visibility = View.GONE
        tv_button_hint.visibility = View.GONE
        tv_legal_text.visibility = View.GONE
    }

    private fun hideAllErrorViews() {
        error_container.visibility = View.GONE
    }

    companion object {
        /**
         * Intent extra key whose string value becomes the BundleId; callers must put the
         * subscription id under it.
         */
        val KEY_EXTRA_SUBSCRIPTION_ID = "KEY_EXTRA_SUBSCRIPTION_ID"
    }
}
