/*
 * Loads the URL given to newInstance into a WebView inside a dialog and shows a progress bar from
 * the page start callback to the page finish callback. It reports a screen view to the tracker on
 * every resume. The tracker is injected in onCreate from the application's welcome component, and
 * the view binding exists only from onCreateView to onDestroyView.
 */
package com.quatefen.tv.welcome

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.welcome.dagger.HasWelcomeComponent
import com.quatefen.tv.welcome.databinding.FragmentWebBinding
import javax.inject.Inject

/**
 * Shows one web page in a dialog, with a progress bar while it loads.
 */
class WebFragment : DialogFragment() {

    @Inject
    lateinit var tracker: DreiTracker

    private var _binding: FragmentWebBinding? = null
    private val binding: FragmentWebBinding get() = _binding!!

    /**
     * The application must implement HasWelcomeComponent, or the cast below throws
     * ClassCastException; tracker is set here, before onResume reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as HasWelcomeComponent).welcomeComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.webViewClient = object : WebViewClient() {
            // The ?. calls skip the update when a page callback arrives after onDestroyView has
            // cleared the binding.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                _binding?.progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                _binding?.progressBar?.visibility = View.GONE
            }
        }
        // requireArguments throws when the fragment has no arguments; a missing URL only leaves
        // the page blank.
        requireArguments().getString(ARG_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        tracker.sendScreenView("Web")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val ARG_URL = "ARG_URL"

        fun newInstance(url: String): WebFragment = WebFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
