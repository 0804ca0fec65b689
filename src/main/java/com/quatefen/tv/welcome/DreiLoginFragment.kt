/*
 * Login screen that takes a phone number and password and enables the login button only while both
 * are non-blank. Login runs through the user status manager on an IO thread, and the result is
 * handled on the main thread. A Left shows its message, Recognized tells the host listener, and
 * Unknown or a stream error shows a generic error. The host context must implement the listener
 * interface, checked in onAttach, and the application must supply the welcome component for
 * injection in onCreate. The binding exists only between onCreateView and onDestroyView, and
 * onPause clears pending logins so their callbacks never run after a pause.
 */
package com.quatefen.tv.welcome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import arrow.core.Either

import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.welcome.dagger.HasWelcomeComponent
import com.quatefen.tv.welcome.databinding.FragmentLoginDreiBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber


class DreiLoginFragment : Fragment(R.layout.fragment_login_drei) {
    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

    /**
     * Holds the running login subscription; clear() in onPause disposes it but keeps the container
     * usable, so a later login can still be added.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * If the service is not an InputMethodManager the cast yields null and the hide call is
     * skipped.
     */
    private fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    /**
     * Set in onAttach and nulled in onDetach, so every ?. call on it does nothing while the
     * fragment is detached.
     */
    var mListener: OnDreiLoginFragmentInteractionListener? = null
    private var _binding: FragmentLoginDreiBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; every listener and login callback
     * here depends on the view being alive.
     */
    private val binding: FragmentLoginDreiBinding get() = _binding!!

    private fun initViews() {
        // The underline spans the whole text, from index 0 to its length, with no span flags.
        binding.tvPassword.text = SpannableString(getString(R.string.drei_login_lost_password)).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }

        binding.tvRegister.text = SpannableString(getString(R.string.drei_login_register)).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }

        // Each watcher pairs the new text of its own field with the current text of the other
        // field, so the button state always reflects both fields.
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing to do here
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                validateForLogin(text.toString(), binding.etPassword.text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing to do here
            }
        })
        binding.etPhoneNumber.requestFocus()
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing to do here
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                validateForLogin(binding.etPhoneNumber.text.toString(), text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing to do here
            }
        })
        // Done only logs in when the button is enabled, but it still returns true to consume the
        // action; other actions return false and fall through.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.btnLogin.isEnabled) {
                    login()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The watchers are registered above before these setText calls, so the prefilled values
        // already set the button's enabled state.
        binding.etPhoneNumber.setText(resources.getString(R.string.dangerous_prefill_login_msisdn))
        binding.etPassword.setText(resources.getString(R.string.dangerous_prefill_login_password))

        binding.btnLogin.setOnClickListener {
            login()
        }

        // Shows the help page in an in-app WebFragment dialog, using the child fragment manager
        // and the class's simple name as its tag.
        binding.btnHelp.setOnClickListener {
            tracker.sendAction("login_with_drei", "click_show_help_button")
            val url = getString(R.string.drei_login_help_url)
            WebFragment.newInstance(url).show(
                childFragmentManager,
                WebFragment::class.java.simpleName
            )
        }

        // Hands the URL to any app that handles ACTION_VIEW; if starting it throws, for example
        // because no app can open it, the error is only logged.
        binding.llPassword.setOnClickListener {
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(
                            getString(R.string.drei_login_password_url)
                        )
                    )
                )
            } catch (e: Exception) {
                Timber.e("could not start activity; lost password")
            }
        }

        binding.llRegister.setOnClickListener {
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(
                            getString(R.string.drei_login_register_url)
                        )
                    )
                )
            } catch (e: Exception) {
                Timber.e("could not start activity; register")
            }
        }
        // The help text is rendered from HTML; tapping it opens the same help URL as btnHelp, but
        // in an external app.
        binding.tvHelp.text = Html.fromHtml(getString(R.string.drei_login_help))
        binding.tvHelp.setOnClickListener {
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(
                            getString(R.string.drei_login_help_url)
                        )
                    )
                )
            } catch (e: Exception) {
                Timber.e("could not start activity; help")
            }
        }
    }

    /**
     * Reads both fields, hides the keyboard and clears any earlier error before the request
     * starts.
     */
    private fun login() {
        val phoneNumber = binding.etPhoneNumber.text.toString()
        val password = binding.etPassword.text.toString()
        val v = binding.etPassword
        hideKeyboard(v)
        showOrHideError(null)
        // Work runs on the IO scheduler and results arrive on the main thread, so binding can be
        // touched in the callbacks; the progress bar is shown once the subscription starts.
        compositeDisposable.add(
            dreiTvUserStatusManager.loginWithAccessControl(phoneNumber, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mListener?.hideOrShowProgressBar(true)
                }
                .subscribe(
                    {
                        mListener?.hideOrShowProgressBar(false)
                        // A Left's message string is shown as-is; .exhaustive makes the compiler
                        // reject a when that misses any Either or status case.
                        when (it) {
                            is Either.Left -> showOrHideError(it.a)
                            is Either.Right -> when (it.b) {
                                is AccessControlUserStatus.Recognized -> mListener?.loginWithDreiSuccessful()

                                is AccessControlUserStatus.Unknown -> showOrHideError(
                                    getString(
                                        R.string.drei_login_error
                                    )
                                )
                            }
                        }.exhaustive
                    }, {
                        // On a stream error the generic error is shown, the progress bar hidden
                        // and the throwable logged.
                        showOrHideError(getString(R.string.drei_login_error))
                        mListener?.hideOrShowProgressBar(false)
                        Timber.e(it)
                    }
                )
        )
    }

    /**
     * null hides the view with GONE so it takes no space; any other string shows it, an empty
     * string included.
     */
    private fun showOrHideError(errorMessage: String?) {
        binding.tvError.text = errorMessage
        binding.tvError.visibility = if (errorMessage == null) View.GONE else View.VISIBLE
    }

    private fun validateForLogin(phoneNumber: String, password: String) {
        // isBlank treats whitespace as empty, so phone "0664" with password " " keeps the button
        // disabled.
        binding.btnLogin.isEnabled = !phoneNumber.isBlank() && !password.isBlank()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Rejects a host context that does not implement the listener by throwing at attach time.
        if (context is OnDreiLoginFragmentInteractionListener) {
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
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentLoginDreiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep destroyed views.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onPause() {
        // Disposing first stops any pending login from updating the UI; requireView is still valid
        // here because the view outlives onPause.
        compositeDisposable.clear()
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            ?.let { it as InputMethodManager }
            ?.hideSoftInputFromWindow(requireView().windowToken, 0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on first display.
        tracker.sendScreenView("Login-With-Drei")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    companion object {
        fun newInstance(): DreiLoginFragment {
            return DreiLoginFragment()
        }
    }

    /**
     * Implemented by the hosting context; success and progress-bar changes go out only through
     * this interface.
     */
    interface OnDreiLoginFragmentInteractionListener {
        fun loginWithDreiSuccessful()
        fun hideOrShowProgressBar(show: Boolean)
    }
}
