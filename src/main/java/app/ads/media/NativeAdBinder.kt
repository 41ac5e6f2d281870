/*
 * Serves three callbacks from one object holding an int, a mode and an untyped target. invoke uses
 * mode to pick how index is passed to a listener. onNativeAdLoaded instead treats target as a
 * NativeAdViewWrapper and index as a layout resource id. That load path checks the wrapper state,
 * replaces the previous ad and shows the container. It then inflates and fills the ad view, styles
 * it from creationParams or built-in defaults, attaches it and clears the loading state.
 */
package app.ads.media

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import app.nativead.NativeAdViewWrapper

import player.PlayerListener
import player.PlayerSnapshot

import util.ListenerEvent

import yads.dm1
import yads.ke2
import yads.kf1
import yads.xn0

/**
 * The same index field is a listener argument for invoke and a layout id for onNativeAdLoaded;
 * mode is read only by invoke.
 */
class NativeAdBinder(
    val index: Int,
    val mode: Int,
    val target: Any?,
) : ListenerEvent,
    kf1,
    NativeAd.OnNativeAdLoadedListener {
    override fun invoke(listener: Any?) {
        // Mode 0 passes only index, mode 1 passes the snapshot and index, and every other mode
        // hands target, index and listener to xn0.a. A target of the wrong type throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val info = this.target as PlayerInfo
                val playerListener = listener as PlayerListener
                playerListener.onValueChanged(index)
            }
            1 -> {
                val snapshot = this.target as PlayerSnapshot
                val playerListener = listener as PlayerListener
                playerListener.onSnapshotChanged(snapshot, index)
            }
            else -> {
                val source = this.target as dm1
                val receiver = listener as ke2
                xn0.a(source, index, receiver)
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val wrapper = this.target as NativeAdViewWrapper
        // An ad that arrives while the view is inactive or the app is in the background is
        // destroyed at once and never shown, but isLoading is still cleared.
        if (!wrapper.isActive || !wrapper.isInForeground) {
            android.util.Log.w("NativeAdViewWrapper", "Ad loaded but view is inactive or app is in background, destroying ad")
            ad.destroy()
            wrapper.isLoading = false
            return
        }

        android.util.Log.d("NativeAdViewWrapper", "Ad loaded successfully: " + ad.headline)

        // Dispose old ad if it exists
        wrapper.nativeAd?.destroy()
        // Keeping the new ad here lets the next load destroy it before it is replaced.
        wrapper.nativeAd = ad

        val adContainer = wrapper.adContainer
        val adContainerView = adContainer.findViewById<android.widget.FrameLayout>(R.id.ad_container)
        
        // Show the container now that the ad is loaded
        adContainerView?.visibility = android.view.View.VISIBLE
        // The container is made visible and the channel told onAdShown before the ad view is even
        // inflated.
        wrapper.methodChannel.invokeMethod("onAdShown", null, null)
        android.util.Log.d("NativeAdViewWrapper", "Ad container shown after loading")

        // Create ad view
        val inflater = android.view.LayoutInflater.from(wrapper.context)
        // The container is passed only so the layout gets parent layout params; attachToRoot is
        // false because the view is added later, after the container is emptied.
        val adView = inflater.inflate(
            index,
            adContainer.findViewById(R.id.ad_container),
            false,
        ) as NativeAdView

        // Apply creationParams styling
        val args = wrapper.creationParams as Map<String, Any>?
        val mediaNative = (args?.get("mediaNative") as? Boolean) ?: false
        android.util.Log.d("NativeAdViewWrapper", "Populating ad view with mediaNative: $mediaNative")

        // Set the views
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.iconView = adView.findViewById(R.id.ad_icon)

        // Populate ad data
        (adView.headlineView as? android.widget.TextView)?.text = ad.headline
        (adView.bodyView as? android.widget.TextView)?.text = ad.body ?: ""

        // Set CTA button
        ad.callToAction?.let { cta ->
            (adView.callToActionView as? android.widget.Button)?.apply {
                visibility = android.view.View.VISIBLE
                text = cta
            }
        } ?: run {
            adView.callToActionView?.visibility = android.view.View.GONE
        }

        // Set icon
        ad.icon?.let { icon ->
            (adView.iconView as? android.widget.ImageView)?.apply {
                visibility = android.view.View.VISIBLE
                setImageDrawable(icon.drawable)
                android.util.Log.d("NativeAdViewWrapper", "Icon view populated")
            }
        } ?: run {
            adView.iconView?.visibility = android.view.View.GONE
            android.util.Log.d("NativeAdViewWrapper", "No icon available, icon view hidden")
        }

        // Set media content (for MediaView)
        ad.mediaContent?.let { mediaContent ->
            adView.mediaView?.let { mediaView ->
                mediaView.setMediaContent(mediaContent)
                mediaView.visibility = android.view.View.VISIBLE
                android.util.Log.d("NativeAdViewWrapper", "MediaView populated with media content")
            }
        } ?: run {
            adView.mediaView?.visibility = android.view.View.GONE
            android.util.Log.d("NativeAdViewWrapper", "No media content available, MediaView hidden")
        }

        // Every style value is read with its own default, so a partial map styles only the keys it
        // holds.
        args?.let {
            println("Args available, applying gradient colors...")

            // Apply container background gradient
            val containerGradientColors = NativeAdViewWrapper.getIntPair(it, "containerGradientColors", intArrayOf(android.graphics.Color.parseColor("#E9E9E9"), android.graphics.Color.parseColor("#E9E9E9")))
            println("Setting container gradient colors: ${java.util.Arrays.toString(containerGradientColors)}")
            val containerDrawable = android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                containerGradientColors,
            ).apply {
                // A 12-unit corner radius rounds the card background.
                cornerRadius = 12f
            }
            adView.background = containerDrawable
            println("Container gradient background set")

            // Apply CTA button gradient
            val ctaGradientColors = NativeAdViewWrapper.getIntPair(it, "ctaGradientColors", intArrayOf(android.graphics.Color.parseColor("#2196F3"), android.graphics.Color.parseColor("#2196F3")))
            println("Setting CTA gradient colors: ${java.util.Arrays.toString(ctaGradientColors)}")
            (adView.callToActionView as? android.widget.Button)?.apply {
                // The large 90-unit radius gives the button rounded, pill-like ends at normal
                // button heights.
                val ctaDrawable = android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                    ctaGradientColors,
                ).apply {
                    cornerRadius = 90f
                }
                background = ctaDrawable
                println("CTA gradient background set")

                // Apply CTA text color
                val ctaTextColor = NativeAdViewWrapper.toInt(android.graphics.Color.WHITE, it["ctaTextColor"])
                println("Setting CTA text color to: $ctaTextColor")
                setTextColor(ctaTextColor)
                println("CTA text color set")
            }

            // Apply ad label styling
            if (!mediaNative) {
                // Non-media layout: gradient background, border and text color
                val adLabelGradientColors = NativeAdViewWrapper.getIntPair(it, "adLabelGradientColors", intArrayOf(android.graphics.Color.WHITE, android.graphics.Color.WHITE))
                val adLabelBorderColor = NativeAdViewWrapper.toInt(android.graphics.Color.parseColor("#949494"), it["adLabelBorderColor"])
                val adLabelTextColor = NativeAdViewWrapper.toInt(android.graphics.Color.parseColor("#474747"), it["adLabelTextColor"])

                println("Setting ad label gradient colors: ${java.util.Arrays.toString(adLabelGradientColors)}")
                println("Setting ad label border color: $adLabelBorderColor")
                println("Setting ad label text color: $adLabelTextColor")

                adView.findViewById<android.widget.TextView>(R.id.ad_label)?.apply {
                    val adLabelDrawable = android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                        adLabelGradientColors,
                    ).apply {
                        // The border is 2 pixels wide and drawn in the border color.
                        setStroke(2, adLabelBorderColor)
                        cornerRadius = 8f
                    }
                    background = adLabelDrawable
                    setTextColor(adLabelTextColor)
                    println("Ad label gradient background, border, and text color set")
                }
            } else {
                // Media layout: text color only (no background or border)
                val adLabelTextColor = NativeAdViewWrapper.toInt(android.graphics.Color.parseColor("#474747"), it["adLabelTextColor"])
                adView.findViewById<android.widget.TextView>(R.id.ad_label)?.apply {
                    setTextColor(adLabelTextColor)
                    println("Media native: Ad label text color set (no background/border)")
                }
            }

            // Apply headline text color
            val headlineTextColor = NativeAdViewWrapper.toInt(android.graphics.Color.BLACK, it["headlineTextColor"])
            println("Setting headline color to: $headlineTextColor")
            (adView.headlineView as? android.widget.TextView)?.setTextColor(headlineTextColor)
            println("Headline color set")

            // Apply body text color
            val bodyTextColor = NativeAdViewWrapper.toInt(android.graphics.Color.BLACK, it["bodyTextColor"])
            println("Setting body color to: $bodyTextColor")
            (adView.bodyView as? android.widget.TextView)?.setTextColor(bodyTextColor)
            println("Body color set")
        } ?: run {
            println("No args available - using default gradient colors")

            // Apply default container background gradient
            val defaultContainerGradient = android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(android.graphics.Color.parseColor("#E9E9E9"), android.graphics.Color.parseColor("#E9E9E9")),
            ).apply {
                cornerRadius = 12f
            }
            adView.background = defaultContainerGradient

            // Apply default CTA button gradient
            val defaultCtaGradient = android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(android.graphics.Color.parseColor("#2196F3"), android.graphics.Color.parseColor("#2196F3")),
            ).apply {
                cornerRadius = 90f
            }
            (adView.callToActionView as? android.widget.Button)?.background = defaultCtaGradient

            // Apply default text colors
            (adView.headlineView as? android.widget.TextView)?.setTextColor(android.graphics.Color.BLACK)
            (adView.bodyView as? android.widget.TextView)?.setTextColor(android.graphics.Color.BLACK)
        }

        println("Gradient color application complete")

        // Register the ad with the AdView
        adView.setNativeAd(ad)

        // Add ad to container
        val adContainerFrame = adContainer.findViewById<android.widget.FrameLayout>(R.id.ad_container)
        // removeAllViews keeps at most one ad view in the container. If the container is not
        // found, the ad view is never attached, but the loading state is still cleared below.
        adContainerFrame?.apply {
            removeAllViews()
            addView(adView)
        }

        // Loading ends and the shimmer is hidden only after the ad view has been attached.
        wrapper.isLoading = false
        wrapper.hideShimmer()
        android.util.Log.d("NativeAdViewWrapper", "Ad view added to container")
    }
}
