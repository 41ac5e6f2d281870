// Stand-in for Google Mobile Ads (com.google.android.gms.ads), a service: AdLoader serves the ads a caller queued, else a no-fill.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest {
    class Builder { fun build() = AdRequest() }
}

class LoadAdError(val code: Int, val message: String)

open class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class MediaContent

class AdLoader(private val onLoaded: NativeAd.OnNativeAdLoadedListener?, private val listener: AdListener?) {
    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null
        fun forNativeAd(l: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = l }
        fun withAdListener(l: AdListener) = apply { listener = l }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(onLoaded, listener)
    }

    /** Answers later on the main thread, as the service does. */
    fun loadAd(request: AdRequest) {
        val ad = queue.removeFirstOrNull()
        Handler(Looper.getMainLooper()).post {
            if (ad != null) onLoaded?.onNativeAdLoaded(ad) else listener?.onAdFailedToLoad(LoadAdError(3, "No fill."))
        }
    }

    companion object {
        /** The ads the service will serve, in order. */
        @JvmField val queue = ArrayDeque<NativeAd>()
    }
}
