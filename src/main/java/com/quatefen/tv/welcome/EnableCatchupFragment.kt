/*
 * Shows the catch-up consent step of the welcome flow. onAttach takes the host as its listener,
 * and onCreate injects the API service and tracker from the application's welcome component.
 * onViewCreated then wires the two buttons. Enable sends the consent on the io scheduler and
 * reports the step finished once the request ends, whether it succeeded, failed or was disposed.
 * Cancel reports it at once. Pending requests are held in compositeDisposable until detach.
 */
package com.quatefen.tv.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.welcome.dagger.HasWelcomeComponent
import com.quatefen.tv.welcome.databinding.FragmentEnableCatchupBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Asks for the replay (catch-up) consent. Enabling sends it to the server; either button ends the
 * step through the host's listener.
 */
class EnableCatchupFragment : Fragment() {

    @Inject
    lateinit var mobileTvApiService: MobileTvApiService

    @Inject
    lateinit var tracker: DreiTracker

    var mListener: OnEnableCatchupFragmentInteractionListener? = null

    private val compositeDisposable = CompositeDisposable()

    private var _binding: FragmentEnableCatchupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentEnableCatchupBinding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnEnableCatchupFragmentInteractionListener) {
            mListener = context
        } else {
            // The host activity must implement the listener interface. Any other host fails as
            // soon as the fragment attaches.
            throw RuntimeException("$context must implement OnEnableCatchupFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs here, before onViewCreated uses the tracker and the service. The
        // application must implement HasWelcomeComponent, or the cast throws.
        super.onCreate(savedInstanceState)
        (requireActivity().application as HasWelcomeComponent).welcomeComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEnableCatchupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enable takes focus first, so it is the preselected button.
        binding.btnEnable.requestFocus()
        binding.btnEnable.setOnClickListener {
            // Each click sends its own request. Two quick clicks therefore make two requests and
            // call onEnableCatchupFinished twice.
            tracker.sendAction("enable_catchup", "click_enable_button")
            // The step ends whether the server accepted the consent or not; the profile has the
            // switch to try again.
            compositeDisposable.add(
                mobileTvApiService.sendEnableCatchup()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { mListener?.onEnableCatchupFinished() }
                    .subscribe({ Timber.d("catchup enabled: ${it.enabled}") }, { Timber.e(it) })
            )
        }
        binding.btnCancel.setOnClickListener {
            tracker.sendAction("enable_catchup", "click_cancel_button")
            // mListener is null after onDetach, so a late click does nothing.
            mListener?.onEnableCatchupFinished()
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.sendScreenView("Enable-Catchup")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped together with the view, because the fragment can outlive its
        // view.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // clear disposes any pending request, and disposal runs its doFinally. At this point
        // mListener is still set, so the listener is called once more before it is nulled on the
        // next line.
        compositeDisposable.clear()
        mListener = null
    }

    interface OnEnableCatchupFragmentInteractionListener {
        fun onEnableCatchupFinished()
    }

    companion object {
        fun newInstance(): EnableCatchupFragment = EnableCatchupFragment()
    }
}
