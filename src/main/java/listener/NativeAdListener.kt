/*
 * On a failed load, clears the wrapper's loading flag, hides its shimmer and reports the error's
 * message and code on the view's channel, expecting no reply.
 */
package listener

import app.nativead.NativeAdViewWrapper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** A failed load ends loading and tells Flutter why. */
class NativeAdListener(private val wrapper: NativeAdViewWrapper) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        wrapper.isLoading = false
        wrapper.hideShimmer()
        wrapper.methodChannel.invokeMethod("onAdFailed", mapOf("error" to error.message, "code" to error.code), null)
    }
}
