/*
 * Shows a web page, whose address and title come from intent extras, in a WebView under a toolbar
 * with pull-to-refresh. onCreate reads the extras, injects dependencies, binds the layout and then
 * configures the toolbar and WebView, so these steps rely on each other's order. The WebView gets
 * the app's user agent prepended, sends mailto: and tel: links to external apps, drives the
 * refresh spinner from page load events and consumes the back key while it has history. Each
 * resume logs a page view with the tracker.
 */
package com.quatefen.tv.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.tv.R
import com.quatefen.tv.databinding.ActivityWebBinding
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.ui.base.BaseActivity
import com.quatefen.tv.ui.base.viewmodel.NoOpViewModel
import javax.inject.Inject

class WebActivity: BaseActivity<ActivityWebBinding, NoOpViewModel>() {
    @Inject
    internal lateinit var userAgent: CabUserAgent
    @Inject
    internal lateinit var oewaTracker: OewaTracker

    /**
     * Set from intent extras in onCreate; a null startUrl leaves the WebView unconfigured and
     * empty.
     */
    internal var webViewTitle: String? = null
    internal var startUrl: String? = null

    private fun setupActionbar() {
        setSupportActionBar(binding.include.toolbarTv)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            webViewTitle?.let {
                title = it
            }
            show()
        }
        // The toolbar arrow goes through onBackPressed, not through the WebView history that the
        // back key uses.
        binding.include.toolbarTv.setNavigationOnClickListener { onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        // Without a start URL none of the setup below runs and no page is loaded.
        startUrl?.let{ startUrl->
            binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.dreiBlack)
            // A pull reloads the page; the spinner is cleared again by onPageFinished.
            binding.swipeRefreshLayout.setOnRefreshListener {
                binding.webView.reload()
            }

            // Prepends the app's value to the WebView default, so a value X gives "X " followed by
            // the default string.
            binding.webView.settings.setUserAgentString(userAgent.value + " " + binding.webView.settings.userAgentString)
            val userAgentMessage = "userAgent: " + binding.webView.settings.userAgentString

            // Wide viewport with overview mode makes pages start zoomed out to the screen width.
            binding.webView.settings.apply {
                setUseWideViewPort(true)
                javaScriptEnabled = true
                // With multiple windows unsupported, pages that open a new window load into this
                // same WebView.
                setSupportMultipleWindows(false)
                setJavaScriptCanOpenWindowsAutomatically(true)
                loadWithOverviewMode = true
            }
            binding.webView.webChromeClient = WebChromeClient()
            binding.webView.webViewClient = object : WebViewClient() {
                // Hands mailto: and tel: links to an external app
                fun handleUrlLoading(url: String?): Boolean {
                    var success = false
                    // The chain yields an intent only for mailto: or tel: URLs; success then
                    // records whether startActivity threw. For example "tel:123" with a dialer
                    // returns true, while an https URL returns false so the WebView loads it
                    // itself.
                    if (url?.let { urlToLoad ->
                            if (MailTo.isMailTo(urlToLoad) || urlToLoad.startsWith("tel:")) {
                                return@let urlToLoad
                            } else {
                                return@let null
                            }
                        }?.let {
                            Intent.parseUri(it, Intent.URI_INTENT_SCHEME)
                        }?.also { intent ->
                            success = try {
                                startActivity(intent)
                                true
                            } catch (ex: Exception) {
                                false
                            }
                        } != null) {
                        return success
                    }
                    return false
                }

                // The string overload serves older API levels; both overloads share one decision.
                override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                    return handleUrlLoading(url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    return handleUrlLoading(request.url.toString())
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Started and finished events drive the spinner, so it also shows for loads
                    // not triggered by a pull.
                    binding?.swipeRefreshLayout?.isRefreshing = false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding?.swipeRefreshLayout?.isRefreshing = true
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    val errorMessage = "Error code: $errorCode/$description"
                    // On an unknown error, reload the start page with a cleared history
                    if (errorCode == -1 && binding.webView.canGoBack()) {
                        binding.webView.clearHistory()
                        binding.webView.loadUrl(startUrl)
                    }
                }
            }
            // Only a back key press with history is consumed; otherwise false lets the activity
            // handle back.
            binding.webView.setOnKeyListener(View.OnKeyListener { _, keycode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keycode == KeyEvent.KEYCODE_BACK) {
                        if(binding.webView.canGoBack()){
                            binding.webView.goBack()
                            return@OnKeyListener true
                        }
                    }
                }
                false
            })
            binding.webView.loadUrl(startUrl)
        }

    }

    /**
     * Extras are read before setupActionbar uses the title, and injection must precede
     * initWebView, which reads userAgent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startUrl = intent.getStringExtra(getString(R.string.web_extra_start_url))
        webViewTitle = intent.getStringExtra(getString(R.string.web_extra_title))
        activityComponent.inject(this)
        setAndBindContentView(savedInstanceState, R.layout.activity_web)
        setupActionbar()
        initWebView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from an external mail or phone app logs the page
        // again.
        oewaTracker.logEventAppeared("Service/Unternehmenskommunikation/Unternehmenskommunikation")
    }
}
