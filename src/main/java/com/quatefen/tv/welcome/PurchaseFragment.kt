/*
 * Shows a purchase offer for the logged-in user and carries out the purchase through one of three
 * paths, chosen by the kind of WelcomeStateLoginStatus handed in through the arguments.
 * newInstance stores that status in the arguments, onCreate injects the dependencies and reads the
 * status back, and onViewCreated fills the screen for that user kind and wires the purchase button
 * to the matching purchase method. For Amazon and Google users the price is loaded asynchronously
 * from the store manager, while for Drei users it comes from the subscription data inside the
 * status itself. Outcomes go to the hosting activity through a listener that exists only between
 * onAttach and onDetach. Every Rx subscription is collected in one CompositeDisposable, which is
 * disposed on detach.
 */
package com.quatefen.tv.welcome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.DeviceType
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.amazon.AmazonAboNotVerified
import com.quatefen.tv.amazon.AmazonAboVerified
import com.quatefen.tv.amazon.AmazonManager
import com.quatefen.tv.google.GoogleAboNotVerified
import com.quatefen.tv.google.GoogleAboVerified
import com.quatefen.tv.google.GoogleManager
import com.quatefen.tv.welcome.dagger.HasWelcomeComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Must be created through newInstance, because onCreate fills welcomeStateLoginStatus only from
 * the arguments and onViewCreated reads it right away.
 */
class PurchaseFragment : Fragment() {
    /**
     * The hosting activity must implement this callback contract, and onAttach throws if it does
     * not.
     */
    interface OnPurchaseFragmentInteractionListener {
        fun onPurchaseSuccessful()
        /**
         * Both purchase paths pass cancelable as false, so after a purchase whose verification
         * failed the retry dialog cannot be dismissed.
         */
        fun showRetryAmazonVerifyDialog(
            amazonAboNotVerified: AmazonAboNotVerified,
            cancelable: Boolean
        )

        fun showRetryGoogleVerifyDialog(
            googleAboNotVerified: GoogleAboNotVerified,
            cancelable: Boolean
        )

        /**
         * Only the Drei purchase uses this: it passes true when the request is subscribed and
         * false in doFinally.
         */
        fun hideOrShowProgressBar(show: Boolean)
    }

    /**
     * Set in onCreate from the arguments. Without arguments it stays uninitialized, and the first
     * read in onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var welcomeStateLoginStatus: WelcomeStateLoginStatus

    @Inject
    lateinit var amazonManager: AmazonManager

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var googleManager: GoogleManager

    @Inject
    lateinit var subscriptionServiceClient: SubscriptionServiceClient

    @Inject
    lateinit var tracker: DreiTracker
    /**
     * Non-null only while the fragment is attached, so every callback goes through ?. and is
     * skipped after onDetach.
     */
    var mListener: OnPurchaseFragmentInteractionListener? = null

    /**
     * Holds every pending store or network request so that onDetach can cancel them all at once.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Amazon users get a store header and no user text. The price is fetched on the io scheduler
     * and the views are filled on the main thread.
     */
    private fun initViewAmazonUser(freeTrialMonthAvailable: Boolean) {
        view!!.findViewById<TextView>(R.id.tv_user_title).text = getString(R.string.purchase_amazon_user_title)
        view!!.findViewById<TextView>(R.id.tv_user_text).visibility = View.GONE

        compositeDisposable.add(
            amazonManager.getProductData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        try {
                            // Only the first product in the response map is used. An empty map
                            // gives null and falls through to the failure toast.
                            val product = response.productData.values.firstOrNull()

                            if (product != null) {
                                view!!.findViewById<TextView>(R.id.tv_legal_text).text = getString(R.string.purchase_amazon_legal_text)


                                // With a free trial, the button gets a text without a price and
                                // the price moves into the description. Otherwise the button
                                // itself shows the price.
                                if (freeTrialMonthAvailable) {
                                    view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.purchase_free_trial_month)
                                    view!!.findViewById<Button>(R.id.btn_purchase).text = getString(R.string.purchase_purchase_trial)
                                    view!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.purchase_purchase_trial_description, product.price)
                                } else {
                                    view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.purchase_subscription)
                                    view!!.findViewById<Button>(R.id.btn_purchase).text = getString(R.string.purchase_purchase, product.price)
                                    view!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.purchase_purchase_description)
                                }

                                // The purchase group is made visible only after all of its texts
                                // are filled, so it never appears with layout placeholders.
                                view!!.findViewById<Group>(R.id.group_purchase).visibility = View.VISIBLE
                            } else {
                                Toast.makeText(activity, getString(R.string.purchase_amazon_loading_failed), Toast.LENGTH_LONG).show()
                            }
                        } catch (exception: Exception) {
                            Toast.makeText(activity, getString(R.string.purchase_amazon_loading_failed), Toast.LENGTH_LONG).show()
                        }
                    },
                    { throwable: Throwable ->
                        Toast.makeText(activity, getString(R.string.purchase_amazon_loading_failed), Toast.LENGTH_LONG).show()
                        Timber.e(throwable)
                    }
                )
        )
    }

    /**
     * On TV the terms and privacy texts embed their URLs as text and get no click handler. On
     * other devices the texts are plain, and a click opens the URL through ACTION_VIEW. If there
     * is no context, the texts are left as the layout set them.
     */
    private fun initViewDeviceTypeSpecific() {
        if (deviceType == DeviceType.TV) {
            context?.let { context ->
                view?.findViewById<TextView>(R.id.tv_terms)?.text = context.getString(R.string.drei_terms_tv, getString(R.string.drei_terms_url))
                view?.findViewById<TextView>(R.id.tv_data_privacy)?.text = context.getString(R.string.drei_data_privacy_tv, getString(R.string.drei_data_privacy_url))
            }
        } else {
            context?.let { context ->
                view?.findViewById<TextView>(R.id.tv_terms)?.text = context.getString(R.string.drei_terms)
                view?.findViewById<TextView>(R.id.tv_data_privacy)?.text = context.getString(R.string.drei_data_privacy)
            }
            view?.findViewById<TextView>(R.id.tv_terms)?.setOnClickListener {
                // startActivity throws when no app can handle the ACTION_VIEW intent, so the
                // failure is caught and only logged.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.drei_terms_url))))
                } catch (exception: Exception) {
                    Timber.e("could not start activity; agb")
                }
            }
            view?.findViewById<TextView>(R.id.tv_data_privacy)?.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.drei_data_privacy_url))))
                } catch (exception: Exception) {
                    Timber.e("could not start activity; data privacy")
                }
            }
        }
    }

    /**
     * For Drei users the user text shows the display name. The offer is filled only when
     * userCanBuySubscription and its subscription are both non-null. Otherwise the purchase group
     * keeps the visibility it has in the layout.
     */
    private fun initViewDreiUser(dreiUser: DreiUser) {
        view!!.findViewById<TextView>(R.id.tv_user_title).text = getString(R.string.purchase_phone_number)
        view!!.findViewById<TextView>(R.id.tv_user_text).text = dreiUser.user.displayName
        view!!.findViewById<TextView>(R.id.tv_user_text).visibility = View.VISIBLE

        dreiUser.userCanBuySubscription?.subscription?.let { subscription ->
            view!!.findViewById<TextView>(R.id.tv_legal_text).text = subscription.legalText

            if (subscription.hasFreeTrialMonth ) {
                view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.purchase_free_trial_month)
                view!!.findViewById<Button>(R.id.btn_purchase).text = getString(R.string.purchase_purchase_trial)
                view!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.purchase_purchase_trial_description, subscription.pricePerMonth.getFormattedPrice())
            } else {
                view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.purchase_subscription)
                view!!.findViewById<Button>(R.id.btn_purchase).text = getString(R.string.purchase_purchase, subscription.pricePerMonth.getFormattedPrice())
                view!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.purchase_purchase_description)
            }

            view!!.findViewById<Group>(R.id.group_purchase).visibility = View.VISIBLE
        }
    }

    /**
     * Google users get a store header and no user text. No subscribeOn is applied here, so loading
     * runs on whatever scheduler getProductData itself uses, and only the result is moved to the
     * main thread.
     */
    private fun initViewGoogleUser(freeTrialMonthAvailable: Boolean) {
        view!!.findViewById<TextView>(R.id.tv_user_title).text = getString(R.string.purchase_google_user_title)
        view!!.findViewById<TextView>(R.id.tv_user_text).visibility = View.GONE

        compositeDisposable.add(
            googleManager.getProductData().observeOn(AndroidSchedulers.mainThread()).subscribe(
                { skySkuDetails ->
                    view!!.findViewById<TextView>(R.id.tv_legal_text).text = getString(R.string.purchase_google_legal_text)

                    if (freeTrialMonthAvailable) {
                        view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.purchase_free_trial_month)
                        view!!.findViewById<Button>(R.id.btn_purchase).text = getString(R.string.purchase_purchase_trial)
                        view!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.purchase_purchase_trial_description, skySkuDetails.price)
                    } else {
                        view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.purchase_subscription)
                        view!!.findViewById<Button>(R.id.btn_purchase).text = getString(R.string.purchase_purchase, skySkuDetails.price)
                        view!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.purchase_purchase_description)
                    }

                    view!!.findViewById<Group>(R.id.group_purchase).visibility = View.VISIBLE
                },
                { throwable ->
                    Toast.makeText(activity, getString(R.string.purchase_google_loading_failed), Toast.LENGTH_LONG).show()
                    Timber.e(throwable)
                }
            )
        )
    }

    /**
     * The success action is sent to the tracker before the result is checked, so it is recorded
     * both for a verified and an unverified purchase.
     */
    private fun purchaseWithAmazon() {
        tracker.sendScreenView("purchase_with_amazon")

        compositeDisposable.add(
            amazonManager.purchaseSubscription()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tracker.sendAction("purchase_with_amazon", "response_purchase_success")
                    Timber.d("Purchase Response $it")
                    when (it) {
                        is AmazonAboVerified -> {
                            // everything ok
                            mListener?.onPurchaseSuccessful()
                        }
                        // Error case
                        is AmazonAboNotVerified -> {
                            // The store purchase went through but the subscription was not
                            // verified, so the host shows a retry dialog for that result.
                            mListener?.showRetryAmazonVerifyDialog(it, false)
                            Timber.e("purchaseResponse successful but verification not")
                        }
                    }
                }, {
                    // Both a cancelled purchase and a failed purchase end up here and show the
                    // same toast.
                    tracker.sendAction("purchase_with_amazon", "response_purchase_abort_or_error")
                    Timber.e(it)
                    Toast.makeText(activity, getString(R.string.purchase_canceled_failed), Toast.LENGTH_LONG).show()
                })
        )
    }

    /**
     * Buys the subscription's bundleId through the subscription service. If the status carries no
     * purchasable subscription, the click only sends the tracking action.
     */
    private fun purchaseWithDreiUser(dreiUser: DreiUser) {
        tracker.sendAction("purchase_with_drei", "click_purchase_button")

        dreiUser.userCanBuySubscription?.subscription?.let { subscription ->
            compositeDisposable.add(subscriptionServiceClient.buyV3(subscription.bundleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Clears any error left from an earlier attempt before the new request starts.
                    view!!.findViewById<TextView>(R.id.tv_error).text = null
                    mListener?.hideOrShowProgressBar(true)
                }
                .doFinally {
                    // doFinally runs after success, after error and on disposal, so the progress
                    // bar is always hidden again.
                    mListener?.hideOrShowProgressBar(false)
                }
                .subscribe({
                    // Only Response200 counts as a purchase. Every other result leaves the
                    // fragment open and writes its message into tv_error, so the user can press
                    // the button again.
                    when (it) {
                        is Response200 -> {
                            //everything seems to be fine
                            view!!.findViewById<TextView>(R.id.tv_error).text = null
                            mListener?.onPurchaseSuccessful()
                        }
                        is ResponseNot200 -> {
                            // Formats the server's error message and error code through the
                            // welcome_error string.
                            view!!.findViewById<TextView>(R.id.tv_error).text = getString(R.string.welcome_error, it.errorMessage, it.errorCode)
                        }
                        is NetworkProblems -> {
                            view!!.findViewById<TextView>(R.id.tv_error).text = it.throwable.message
                        }
                        is ParsingProblems -> {
                            view!!.findViewById<TextView>(R.id.tv_error).text = it.throwable.message
                        }
                        is UnexpectedException -> {
                            view!!.findViewById<TextView>(R.id.tv_error).text = it.throwable.message
                        }
                    }.exhaustive
                }, {
                    Timber.e(it)
                    // The error callback covers failures of the stream itself, as distinct from
                    // the failure results it delivers.
                    view!!.findViewById<TextView>(R.id.tv_error).text = it.message
                })
            )
        }
    }

    /**
     * The Google purchase flow needs the activity. If the fragment has no activity, a click does
     * nothing.
     */
    private fun purchaseWithGoogle() {
        activity?.let { activity ->
            tracker.sendScreenView("purchase_with_google")
            compositeDisposable.add(
                googleManager.purchaseSubscription(activity).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    tracker.sendAction("purchase_with_google", "response_purchase_success")
                    Timber.d("Purchase Response $it")
                    when (it) {
                        is GoogleAboVerified -> {
                            // everything ok
                            mListener?.onPurchaseSuccessful()
                        }
                        // Error case
                        is GoogleAboNotVerified -> {
                            // The purchase went through but was not verified, so the host is asked
                            // for a retry dialog that cannot be dismissed.
                            mListener?.showRetryGoogleVerifyDialog(it, false)
                            Timber.e("purchaseResponse successful but verification not")
                        }
                    }.exhaustive
                },{
                    tracker.sendAction("purchase_with_google", "response_purchase_abort_or_error")
                    Timber.e(it)
                    Toast.makeText(activity, getString(R.string.purchase_canceled_failed), Toast.LENGTH_LONG).show()
                })
            )
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the listener, instead of
     * silently dropping purchase results.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPurchaseFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * The cast requires the application to implement HasWelcomeComponent, and it throws if it does
     * not or if there is no activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as HasWelcomeComponent).welcomeComponent.inject(this)
        arguments?.let {
            // Reads the status under the same key that newInstance used to store it.
            welcomeStateLoginStatus = it.getSerializable(ARG_WELCOME_STATE_LOGIN_STATUS) as WelcomeStateLoginStatus
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_purchase, container, false)
    }

    /**
     * Disposing here cancels pending store and network requests, so their callbacks can't reach
     * views or the listener after detach.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
        compositeDisposable.dispose()
    }

    /**
     * Sends the screen view on every resume, not only on the first display.
     */
    override fun onResume() {
        super.onResume()
        tracker.sendScreenView("Purchase")
    }

    /**
     * Sets the device-specific legal texts first, then the user-specific offer, then focus and the
     * click handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewDeviceTypeSpecific()

        // welcomeStateLoginStatus is a mutable lateinit property, so Kotlin cannot smart-cast it,
        // and each branch casts explicitly. UnknownUser is rejected because this screen supports
        // only the three known user kinds.
        when (welcomeStateLoginStatus) {
            is DreiUser -> initViewDreiUser(welcomeStateLoginStatus as DreiUser)
            is AmazonUser -> initViewAmazonUser((welcomeStateLoginStatus as AmazonUser).freeTrialMonthAvailable)
            is GoogleUser -> initViewGoogleUser((welcomeStateLoginStatus as GoogleUser).freeTrialMonthAvailable)
            is UnknownUser -> throw IllegalStateException("Unknown user not allowed in purchaseResponse screen")
        }.exhaustive


        // Gives the purchase button initial focus, so key navigation starts on it.
        view.findViewById<Button>(R.id.btn_purchase).requestFocus()
        view.findViewById<Button>(R.id.btn_purchase).setOnClickListener {
            // The status is checked again at click time, with the same explicit casts and the same
            // rejection of UnknownUser.
            when (welcomeStateLoginStatus) {
                is DreiUser -> purchaseWithDreiUser(welcomeStateLoginStatus as DreiUser)
                is AmazonUser -> purchaseWithAmazon()
                is GoogleUser -> purchaseWithGoogle()
                is UnknownUser -> throw IllegalStateException("Unknown user not allowed in purchaseResponse screen")
            }.exhaustive
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        val ARG_WELCOME_STATE_LOGIN_STATUS = "ARG_WELCOME_STATE_LOGIN_STATUS"

        /**
         * The status is stored with putSerializable, so every WelcomeStateLoginStatus passed in
         * must be Serializable.
         */
        fun newInstance(welcomeStateLoginStatus: WelcomeStateLoginStatus): PurchaseFragment =
            PurchaseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_WELCOME_STATE_LOGIN_STATUS, welcomeStateLoginStatus)
                }
            }
    }
}
