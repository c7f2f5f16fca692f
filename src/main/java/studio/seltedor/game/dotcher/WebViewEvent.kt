/*
 * Turns ad events into JavaScript CustomEvents dispatched on the page's window, with an optional
 * JSON detail; an AdError becomes a detail holding its code, message and domain.
 */
package studio.seltedor.game.dotcher

import android.webkit.WebView
import com.google.android.gms.ads.AdError
import org.json.JSONObject

class WebViewEvent(private val mWebView: WebView) {

    fun sendEvent(name: String, detail: JSONObject? = null) {
        // A null detail prints as null in the template, so the page receives detail: null.
        mWebView.evaluateJavascript("window.dispatchEvent(new CustomEvent(\"$name\", {detail: $detail}))", null)
    }

    fun sendEvent(name: String, adError: AdError) = sendEvent(name, adErrorToJsonObject(adError))

    fun adErrorToJsonObject(adError: AdError): JSONObject = JSONObject()
        .put("code", adError.code)
        .put("message", adError.message)
        .put("domain", adError.domain)

}
