/*
 * Shows an error text passed in at creation and forwards the retry and close-app clicks to the
 * host activity, which must implement the nested listener interface. newInstance stores the
 * message in the arguments, onCreateView reads it back and wires the buttons, and the listener
 * reference is held only between onAttach and onDetach.
 */
package com.quatefen.tv.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quatefen.tv.welcome.databinding.FragmentErrorBinding

/**
 * Shows an error message with retry and close-app buttons, reported to the host's listener.
 */
class ErrorFragment : Fragment() {

    var mListener: OnErrorFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnErrorFragmentInteractionListener) {
            mListener = context
        } else {
            // Fails at attach time, so a host without the interface crashes here rather than
            // losing clicks silently.
            throw RuntimeException("$context must implement OnErrorFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentErrorBinding.inflate(inflater, container, false)
        binding.tvDescription.text = arguments?.getString(ARG_ERROR_MESSAGE)
        binding.btnRetry.setOnClickListener { mListener?.onErrorRetryClicked() }
        binding.btnCancel.setOnClickListener { mListener?.onErrorCloseAppClicked() }
        // Initial focus goes to retry, so pressing select without moving focus retries.
        binding.btnRetry.requestFocus()
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnErrorFragmentInteractionListener {
        fun onErrorCloseAppClicked()
        fun onErrorRetryClicked()
    }

    companion object {
        const val ARG_ERROR_MESSAGE = "ARG_ERROR_MESSAGE"

        fun newInstance(errorMessage: String): ErrorFragment = ErrorFragment().apply {
            arguments = Bundle().apply { putString(ARG_ERROR_MESSAGE, errorMessage) }
        }
    }
}
