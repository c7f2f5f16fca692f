// Stand-in for the Google Mobile Ads SDK 19's rewarded ads: the members this app calls.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class RewardItem(val type: String, val amount: Int)

open class RewardedAdLoadCallback {
    open fun onRewardedAdLoaded() {}
    open fun onRewardedAdFailedToLoad(adError: LoadAdError) {}
}

open class RewardedAdCallback {
    open fun onRewardedAdOpened() {}
    open fun onRewardedAdClosed() {}
    open fun onUserEarnedReward(reward: RewardItem) {}
    open fun onRewardedAdFailedToShow(adError: AdError) {}
}

class RewardedAd(context: Context, adUnitId: String) {

    var isLoaded = false

    fun loadAd(adRequest: AdRequest, callback: RewardedAdLoadCallback) {
        isLoaded = true
        callback.onRewardedAdLoaded()
    }

    /**
     * Unlike the real SDK, nothing is displayed and a fixed 10 coins reward is granted at once.
     */
    fun show(activity: Activity, callback: RewardedAdCallback) {
        callback.onRewardedAdOpened()
        callback.onUserEarnedReward(RewardItem("coins", 10))
        callback.onRewardedAdClosed()
    }

}
