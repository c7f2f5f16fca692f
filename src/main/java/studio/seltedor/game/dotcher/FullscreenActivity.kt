/*
 * Hosts the game page in a WebView and exposes this activity to the page's JavaScript under the
 * name AdMob, so the page can ask for a rewarded ad through showRewarded. One WebViewEvent wraps
 * the WebView and is shared by the banner and the rewarded ad, and the banner is loaded again on
 * each resume.
 */
package studio.seltedor.game.dotcher

import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import studio.seltedor.game.dotcher.adv.AdBanner
import studio.seltedor.game.dotcher.adv.CustomRewardedAd

class FullscreenActivity : Activity() {

    private lateinit var mAdBanner: AdBanner
    private lateinit var mRewardedAd: CustomRewardedAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen)

        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(this, "AdMob")
        webView.loadUrl("file:///android_asset/index.html")

        val webViewEvent = WebViewEvent(webView)
        mAdBanner = AdBanner(this, webViewEvent)
        mAdBanner.show()
        mRewardedAd = CustomRewardedAd(
            this, webViewEvent, "reward", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    }

    override fun onResume() {
        super.onResume()
        mAdBanner.loadAd()
    }

    /**
     * WebView calls this on its own JavaScript thread, not on the main thread.
     */
    @JavascriptInterface
    fun showRewarded() {
        mRewardedAd.show()
    }

}
