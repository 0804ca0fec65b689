/*
 * Shows one banner ad: loadAd renders HTML built from the ad and banner configuration, and that
 * page loads an external ad script that fills a slot named after the banner's view. The client
 * clears httpError when a page starts, and on an HTTP error it sets the flag and hides the view.
 * invalidate then shows the view only at full progress, with content taller than BANNER_MIN_HEIGHT
 * and no error. Link taps go to other apps as ACTION_VIEW intents.
 */
package com.quatefen.tv.ad

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.BannerConfiguration

/**
 * JvmOverloads emits the Java constructors for one to four arguments, including the two-argument
 * one that layout inflation uses.
 */
class AdWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : WebView(context, attrs, defStyleAttr, defStyleRes) {
    init {
        // Needed because the banner page works only by loading and running the ad script.
        settings.javaScriptEnabled = true
        // Pages that ask for a new window then navigate this same view, so those links also reach
        // shouldOverrideUrlLoading.
        settings.setSupportMultipleWindows(false)
        webChromeClient = WebChromeClient()
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleUrlLoading(request.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrlLoading(url)
            }

            // Opens every link outside the banner; the load is always consumed here
            private fun handleUrlLoading(url: String?): Boolean = try {
                // With no app able to handle the URL, startActivity throws
                // ActivityNotFoundException, which the catch swallows, so the tap does nothing.
                context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
                true
            } catch (e: Exception) {
                true
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                "onLoadResource $url"
                super.onLoadResource(view, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                "onPageFinished ${this@AdWebView}   \n ${view?.contentDescription}\n $url"
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Cleared per page so an earlier load's error cannot keep the banner hidden.
                httpError = false
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                "onReceivedError1 $errorCode $description $failingUrl"
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (Build.VERSION.SDK_INT >= 23) {
                    "onReceivedError2 ${error?.description} ${error?.errorCode}"
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                "onReceivedHttpError ${errorResponse?.statusCode}  ${errorResponse?.data}  ${errorResponse?.reasonPhrase}"
                // Fires for any resource answering with status 400 or above, scripts and images
                // included, so one failed subresource hides the banner until the next page start.
                httpError = true
                visibility = View.GONE
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                "onReceivedSslError $error"
                super.onReceivedSslError(view, handler, error)
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                return super.onRenderProcessGone(view, detail)
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                "onTooManyRedirects $cancelMsg"
                super.onTooManyRedirects(view, cancelMsg, continueMsg)
            }
        }

        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Written by the client callbacks and read by invalidate; its initializer runs after the init
     * block, which is harmless since the callbacks fire only once loading starts.
     */
    private var httpError = false

    /**
     * Called on redraws, so visibility is re-checked each time once progress is 100 and left alone
     * before that. Example: contentHeight 250 with no HTTP error gives VISIBLE, while
     * contentHeight 10 gives GONE because the check is strictly greater.
     */
    override fun invalidate() {
        "invalidate $contentHeight progress $progress"
        if (progress == 100) {
            visibility = if (contentHeight > BANNER_MIN_HEIGHT && !httpError) VISIBLE else GONE
        }
        super.invalidate()
    }

    fun loadAd(
        adConfiguration: AdConfiguration,
        bannerConfiguration: BannerConfiguration,
    ) {
        // The asset URL serves only as the page's base URL; the markup comes from createBannerHtml
        // and no history URL is set.
        loadDataWithBaseURL(
            AD_CONTAINER, createBannerHtml(adConfiguration, bannerConfiguration), "text/html; charset=utf-8", "UTF-8", null
        )
    }

    /**
     * A callback queue accepts pushed functions before the asynchronously inserted library
     * arrives. The queued setup registers the ad server, configures the slot named by
     * bannerConfiguration.view with the banner id, and loads; a script inside a div with that same
     * id then queues the render. targetingForAdition is spliced as raw JavaScript right after
     * registerAdfarm, so it must be empty or a valid continuation such as chained calls; the id
     * goes in unquoted, e.g. a number.
     */
    private fun createBannerHtml(adConfiguration: AdConfiguration, bannerConfiguration: BannerConfiguration) = """
            <!DOCTYPE html>
                <html>
                    <head>
                        <meta name="viewport" content="width=device-width, user-scalable=no, initial-scale=1.0, shrink-to-fit=no">
                        <meta charset="UTF-8">
                        <title>Drei TV</title>
                    </head>
        
                    <body>
                        <script type="text/javascript">
                            // Setup callback queue
                            var adition = adition || {};
                            adition.srq = adition.srq || [];
                            // Load single request publisher library
                            (function() {
                                var script = document.createElement("script");
                                script.type = "text/javascript";
                                script.src = "https://imagesrv.adition.com/js/srp.js";
                                script.charset = "utf-8";
                                script.async = true;
                                var firstScript = document.getElementsByTagName("script")[0];
                                firstScript.parentNode.insertBefore(script, firstScript);
                            })();
        
                            adition.srq.push(function(api) {
                                api.registerAdfarm("https://ad1.adfarm1.adition.com")${adConfiguration.targetingForAdition};
            
                                // Configure render slot 1
                                api.configureRenderSlot("${bannerConfiguration.view}")
                                    .setContentunitId(${bannerConfiguration.id});
            
                                // Load ads and allow rendering as soon as the request returns
                                api.load().completeRendering();
                            });
                        </script>
        
                        <!--  Raw HTML content: [begin] -->
                        <div id="center_ad" style="width:100%;text-align:center;">
                            <div id="${bannerConfiguration.view}">
                                <script type="text/javascript">
                                    adition.srq.push(function(api) {
                                        api.renderSlot("${bannerConfiguration.view}");
                                    });
                                </script>
                            </div>
                        </div>
                    </body>
                </html>
            """

    companion object {
        const val AD_CONTAINER = "file:///android_asset/ad_container.html"

        /**
         * Compared with contentHeight, which is in CSS pixels; a page must be taller than this to
         * show.
         */
        const val BANNER_MIN_HEIGHT = 10
    }
}
