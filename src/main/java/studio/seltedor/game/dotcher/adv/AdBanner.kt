/*
 * Puts a single AdMob banner at the bottom centre of the activity's fullscreen RelativeLayout and
 * reports each banner lifecycle callback to the web layer as a named event through WebViewEvent.
 * The first show() call builds, loads and attaches the view. Later show() calls do nothing.
 * loadAd() requests a fresh ad for the existing view.
 */
package studio.seltedor.game.dotcher.adv

import android.app.Activity
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import studio.seltedor.game.dotcher.R
import studio.seltedor.game.dotcher.WebViewEvent

class AdBanner(private val mActivity: Activity, val mWebViewEvent: WebViewEvent) {

    /**
     * Null until the first show(); after that it holds the one attached view, which loadAd()
     * reuses.
     */
    private var mBanner: AdView? = null

    fun show() {
        // This guard stops repeated show() calls from creating and adding a second banner view to
        // the layout.
        if (mBanner == null) {

            // ad banner layout params
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The bottom and centre rules take effect only because the view is added to a
            // RelativeLayout further down.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)

            // init ad banner
            mBanner = AdView(mActivity)
            mBanner!!.apply {
                id = R.id.ad_banner
                adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                adSize = AdSize.BANNER
                layoutParams = params
                adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        mWebViewEvent.sendEvent("ad_mob.banner.loaded")
                    }

                    // Only the failure event carries a payload, the LoadAdError object; every
                    // other callback sends just the event name.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mWebViewEvent.sendEvent("ad_mob.banner.failed_to_load", loadAdError)
                    }

                    override fun onAdOpened() {
                        mWebViewEvent.sendEvent("ad_mob.banner.opened")
                    }

                    override fun onAdClicked() {
                        mWebViewEvent.sendEvent("ad_mob.banner.clicked")
                    }

                    override fun onAdLeftApplication() {
                        mWebViewEvent.sendEvent("ad_mob.banner.left_application")
                    }

                    override fun onAdClosed() {
                        mWebViewEvent.sendEvent("ad_mob.banner.closed")
                    }
                }
            }

            // load ad
            mBanner!!.loadAd(AdRequest.Builder().build())

            // attach ad banner to root layout
            mActivity.findViewById<RelativeLayout>(R.id.activiy_fullscreen)
                .addView(mBanner)
        }
    }

    fun loadAd() {
        // Does nothing before show() has created the banner or while a request is still in flight,
        // so calls cannot stack requests.
        if (mBanner != null && !mBanner!!.isLoading) {
            mBanner!!.loadAd(AdRequest.Builder().build())
        }
    }

}
