// Stand-in for the Google Mobile Ads SDK 19 (not served by Maven Central): the members this app calls.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdRequest {
    class Builder { fun build() = AdRequest() }
}

class AdSize {
    companion object { val BANNER = AdSize() }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}

class AdView(context: Context) : View(context) {

    var adUnitId = ""
    var adSize = AdSize.BANNER
    var adListener = AdListener()
    var isLoading = false

    /**
     * Unlike the real SDK, which fetches an ad and may fail, this always reports loaded via post.
     */
    fun loadAd(adRequest: AdRequest) {
        isLoading = true
        post {
            isLoading = false
            adListener.onAdLoaded()
        }
    }

}
