/*
 * Runs the activity under Robolectric with a WebView shadow that records each evaluated script
 * instead of running it, then compares the recorded list with the CustomEvent scripts the ad code
 * should dispatch. The banner test drives the AdView's listener by hand, while the rewarded test
 * calls the page-facing interface and relies on the stub SDK's fixed behavior.
 */
package studio.seltedor.game.dotcher

import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    val mScripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        mScripts.add(script)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class FullscreenActivityTest {

    private val mController = Robolectric.buildActivity(FullscreenActivity::class.java).setup()
    private val mWebView = mController.get().findViewById<WebView>(R.id.web_view)
    /**
     * This is the shadow's own list, so it also holds the scripts sent during setup.
     */
    private val mScripts = (shadowOf(mWebView) as RecordingWebView).mScripts

    private fun event(name: String, detail: String = "null") =
        "window.dispatchEvent(new CustomEvent(\"ad_mob.$name\", {detail: $detail}))"

    private fun rewarded(name: String, more: String = "") = event("rewarded.$name", "{\"type\":\"reward\"$more}")

    @Test
    fun bannerReportsEachEventAndLoadsOnResume() {
        // Drops the load events from setup so that only the calls below are compared.
        mScripts.clear()
        mController.get().findViewById<AdView>(R.id.ad_banner).adListener.apply {
            onAdFailedToLoad(LoadAdError(3, "No fill", "d"))
            onAdOpened()
            onAdClicked()
            onAdLeftApplication()
            onAdClosed()
        }
        // Pausing and then resuming runs onResume again, and that banner load reports loaded only
        // from a posted runnable, which is why the looper is idled below.
        mController.pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf(event("banner.failed_to_load", "{\"code\":3,\"message\":\"No fill\",\"domain\":\"d\"}")) +
                listOf("opened", "clicked", "left_application", "closed", "loaded").map { event("banner.$it") },
            mScripts
        )
    }

    @Test
    fun startLoadsEachAdOnceAndThePageShowsTheRewarded() {
        (shadowOf(mWebView).getJavascriptInterface("AdMob") as FullscreenActivity).showRewarded()
        // Setup has already recorded rewarded loaded, which the stub sends synchronously, ahead of
        // the posted banner loaded; the final loaded entry expects a new load after closing.
        assertEquals(
            listOf(
                rewarded("loaded"),
                event("banner.loaded"),
                rewarded("opened"),
                rewarded("reward", ",\"reward\":{\"type\":\"coins\",\"amount\":10}"),
                rewarded("closed"),
                rewarded("loaded")
            ),
            mScripts
        )
    }

}
