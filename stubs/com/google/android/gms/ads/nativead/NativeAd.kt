// Stand-in for Google Mobile Ads native ads (com.google.android.gms.ads.nativead): the ad, its options and its plain views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class NativeAd(
    val headline: String?,
    val body: String? = null,
    val callToAction: String? = null,
    val icon: Image? = null,
    val mediaContent: MediaContent? = null,
) {
    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener { fun onNativeAdLoaded(ad: NativeAd) }

    var destroyed = false

    fun destroy() { destroyed = true }
}

class NativeAdOptions {
    class Builder { fun build() = NativeAdOptions() }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var content: MediaContent? = null

    fun setMediaContent(mediaContent: MediaContent?) { content = mediaContent }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var ad: NativeAd? = null

    /**
     * Only stores the ad, unlike Google Mobile Ads, where setNativeAd registers the ad with the
     * view.
     */
    fun setNativeAd(nativeAd: NativeAd) { ad = nativeAd }
}
