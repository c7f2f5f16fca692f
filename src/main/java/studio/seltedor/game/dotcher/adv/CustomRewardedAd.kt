/*
 * Holds one rewarded AdMob ad from unit mKey and forwards its load, show and reward callbacks to
 * the web layer as events whose JSON always includes mType. Construction starts the first load.
 * show() runs on the UI thread and displays the ad only once it has loaded. After the ad closes or
 * fails to show, a new one is loaded, and a failed load clears the reference so the next show()
 * retries.
 */
package studio.seltedor.game.dotcher.adv

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import org.json.JSONObject
import studio.seltedor.game.dotcher.WebViewEvent

class CustomRewardedAd(
    private val mActivity: Activity,
    private val mWebViewEvent: WebViewEvent,
    private val mType: String,
    private val mKey: String
) {

    /**
     * Null only after a failed load; otherwise it is the most recently created RewardedAd, whether
     * loaded or still pending.
     */
    private var mRewarded: RewardedAd? = null

    private val mLoadCallback = object : RewardedAdLoadCallback() {

        override fun onRewardedAdLoaded() {
            mWebViewEvent.sendEvent(
                "ad_mob.rewarded.loaded",
                JSONObject().put("type", mType)
            )
        }

        override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
            // Clearing the reference here lets show() tell a failed load apart from one that is
            // still pending.
            mRewarded = null
            mWebViewEvent.sendEvent(
                "ad_mob.rewarded.failed_to_load",
                JSONObject()
                    .put("type", mType)
                    .put("error", mWebViewEvent.adErrorToJsonObject(adError))
            )
        }

    }

    private val mCallback = object : RewardedAdCallback() {

        override fun onRewardedAdOpened() {
            mWebViewEvent.sendEvent(
                "ad_mob.rewarded.opened",
                JSONObject().put("type", mType)
            )
        }

        override fun onRewardedAdClosed() {
            mWebViewEvent.sendEvent(
                "ad_mob.rewarded.closed",
                JSONObject().put("type", mType)
            )
            // Creates and loads a replacement right after closing, so a later show() has an ad
            // ready.
            loadAd()
        }

        // The payload nests the RewardItem under "reward", e.g. {"type": mType, "reward": {"type":
        // reward.type, "amount": reward.amount}}.
        override fun onUserEarnedReward(reward: RewardItem) {
            mWebViewEvent.sendEvent(
                "ad_mob.rewarded.reward",
                JSONObject()
                    .put("type", mType)
                    .put(
                        "reward", JSONObject()
                            .put("type", reward.type)
                            .put("amount", reward.amount)
                    )
            )
        }

        override fun onRewardedAdFailedToShow(adError: AdError) {
            mWebViewEvent.sendEvent(
                "ad_mob.rewarded.failed_to_show",
                JSONObject()
                    .put("type", mType)
                    .put("error", mWebViewEvent.adErrorToJsonObject(adError))
            )
            loadAd()
        }
    }

    fun show() {
        mActivity.runOnUiThread {
            // Three cases: a loaded ad is shown; a null reference (failed load) triggers a new
            // load; a non-null ad that has not loaded yet does nothing and sends no event.
            if (mRewarded?.isLoaded == true) {
                mRewarded!!.show(mActivity, mCallback)
            } else if (mRewarded == null) {
                loadAd()
            }
        }
    }

    /**
     * This init block sits below mLoadCallback because Kotlin runs initializers in declaration
     * order; placed above it, loadAd() would pass an uninitialized callback.
     */
    init {
        loadAd()
    }

    /**
     * Each call replaces mRewarded with a new RewardedAd without checking whether an earlier load
     * is still pending.
     */
    fun loadAd() {
        mRewarded = RewardedAd(mActivity, mKey)
        mRewarded!!.loadAd(AdRequest.Builder().build(), mLoadCallback)
    }

}
