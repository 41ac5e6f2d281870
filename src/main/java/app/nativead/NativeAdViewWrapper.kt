package app.nativead

import app.ads.media.NativeAdBinder
import channel.MethodChannelWrapper
import listener.NativeAdListener
import network.ConnectivityCallback
import refresh.RefreshRunnable

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import io.flutter.plugin.platform.PlatformView

/**
 * Wraps a native ad as a Flutter platform view; isActive, isLoading, isInForeground and nativeAd
 * together decide whether loadAd may start a request, whether the shimmer shows and whether the ad
 * container is visible.
 */
class NativeAdViewWrapper(
    val context: Context,
    val creationParams: Map<String, Any?>?,
    val methodChannel: MethodChannelWrapper,
) : PlatformView, LifecycleObserver {
    /**
     * Root of the inflated layout, returned by getView; the shimmer and the R.id.ad_container
     * frame are looked up inside it.
     */
    val adContainer: RelativeLayout
    val shimmerLayout: ShimmerFrameLayout
    /**
     * Null until an ad is bound; dismissAd and dispose destroy it and reset it to null, which lets
     * onAppForeground request a new one.
     */
    var nativeAd: NativeAd? = null
    /**
     * Guards against overlapping requests; loadAd sets it before building the AdLoader, and
     * showShimmer shows nothing unless it is true.
     */
    var isLoading = false
    /**
     * Starts false and is only changed by the process lifecycle callbacks, so loadAd does nothing
     * until ON_START has been seen.
     */
    var isInForeground = false
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set false once in dispose and never set back, so every later loadAd or showShimmer call
     * returns early.
     */
    var isActive = true
    val adUnitId: String
    val shouldRefresh: Boolean
    val connectivityManager: ConnectivityManager
    val networkCallback: ConnectivityCallback

    // Created before the lifecycle observer is registered, which may call onAppForeground right away
    val refreshRunnable = RefreshRunnable(this)

    init {
        // Missing creationParams, a missing key or a non-String value all fall back to the
        // built-in default id.
        adUnitId = creationParams?.get("adUnitId") as? String ?: "xxxxxxxxxxxxxxxxxxxxxxxxxxxx"
        // Refresh is on unless the caller passes a Boolean false; any other type is treated as
        // absent.
        shouldRefresh = creationParams?.get("shouldRefresh") as? Boolean ?: true
        val useMediaNative = creationParams?.get("mediaNative") as? Boolean ?: false
        // mediaNative selects the container layout here and, in loadAd, the matching ad layout.
        val layoutId = if (useMediaNative) R.layout.activity_main_medium_v1 else R.layout.activity_main
        Log.d("NativeAdViewWrapper", "Using layout: ${if (useMediaNative) "activity_main_medium_v1" else "activity_main"}")
        Log.d("NativeAdViewWrapper", "Initializing NativeAdViewWrapper with shouldRefresh=$shouldRefresh")
        // No parent is given, so the Flutter view hosts the root; the cast throws
        // ClassCastException if the layout root is not a RelativeLayout.
        adContainer = LayoutInflater.from(context).inflate(layoutId, null) as RelativeLayout
        adContainer.setBackgroundColor(Color.TRANSPARENT)
        // A layout without shimmer_layout makes construction fail with IllegalStateException
        // instead of a null field.
        shimmerLayout = adContainer.findViewById<View>(R.id.shimmer_layout) as ShimmerFrameLayout?
            ?: run {
                Log.e("NativeAdViewWrapper", "shimmer_layout not found in activity_main")
                throw IllegalStateException("shimmer_layout not found in activity_main")
            }
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shimmer stays hidden until loadAd reaches showShimmer.
        shimmerLayout.visibility = View.GONE
        shimmerLayout.b()
        Log.d("NativeAdViewWrapper", "Initial shimmer visibility set to GONE")

        // Logging only; none of these styling values are read elsewhere in this class.
        creationParams?.let {
            println("adUnitId: ${it["adUnitId"]}")
            println("shouldRefresh: ${it["shouldRefresh"]}")
            println("containerGradientColors: ${it["containerGradientColors"]}")
            println("ctaGradientColors: ${it["ctaGradientColors"]}")
            println("adLabelGradientColors: ${it["adLabelGradientColors"]}")
            println("adLabelBorderColor: ${it["adLabelBorderColor"]}")
            println("adLabelTextColor: ${it["adLabelTextColor"]}")
            println("headlineTextColor: ${it["headlineTextColor"]}")
            println("bodyTextColor: ${it["bodyTextColor"]}")
            println("ctaTextColor: ${it["ctaTextColor"]}")
        }

        networkCallback = ConnectivityCallback(this)
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Stays registered until dispose unregisters it, so the callback can reach this wrapper
        // for the view's whole life.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // Adding the observer replays the current lifecycle state, so if the process is already
        // started onAppForeground runs here and may call loadAd.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Only true when onAppForeground already ran during addObserver; if that call started a
        // request, loadAd's isLoading check rejects this second one.
        if (isNetworkAvailable() && nativeAd == null && isInForeground && isActive) {
            Log.d("NativeAdViewWrapper", "Initial ad load triggered")
            loadAd()
        }
    }

    companion object {
        /**
         * Reads a two-element list as an int pair; a missing or too short list returns the default
         * array itself, and each bad element falls back to its own default, e.g. [255, "x"] with
         * default [1, 2] gives [255, 2].
         */
        fun getIntPair(map: Map<String, Any>, key: String, default: IntArray): IntArray {
            val list = map[key] as? List<*>
            if (list != null && list.size >= 2) {
                return intArrayOf(
                    toInt(default[0], list[0]),
                    toInt(default[1], list[1])
                )
            }
            return default
        }

        /**
         * Long values are narrowed with toInt, which keeps the low 32 bits, so 4294967295L becomes
         * -1; Double, String and null yield the default.
         */
        fun toInt(default: Int, value: Any?): Int {
            return when (value) {
                is Int -> value
                is Long -> value.toInt()
                else -> {
                    println("Warning: value is not Int or Long, using default. Value: $value, Type: ${value?.javaClass}")
                    default
                }
            }
        }

        /**
         * Exposes the private dismissAd to callers that only hold a wrapper reference.
         */
        fun dismissAd(wrapper: NativeAdViewWrapper) {
            wrapper.dismissAd()
        }
    }

    /**
     * Only Wi-Fi and cellular transports count, so a network whose only transport is, for example,
     * Ethernet is reported as unavailable.
     */
    fun isNetworkAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        val isAvailable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        Log.d("NativeAdViewWrapper", "Network available: $isAvailable")
        return isAvailable
    }

    /**
     * Guards run in a fixed order: inactive and already-loading calls return silently, a missing
     * network reports onAdFailed with code -1 even when backgrounded, and only then is the
     * foreground state checked.
     */
    fun loadAd() {
        if (!isActive) {
            Log.d("NativeAdViewWrapper", "Ad load skipped: view is not active")
            return
        }
        if (isLoading) {
            Log.w("NativeAdViewWrapper", "Ad load skipped: already loading")
            return
        }
        if (!isNetworkAvailable()) {
            Log.w("NativeAdViewWrapper", "Ad load skipped: no internet connection")
            isLoading = false
            hideShimmer()
            methodChannel.invokeMethod(
                "onAdFailed",
                mapOf(
                    "error" to "No internet connection",
                    "code" to -1,
                ),
                null,
            )
            return
        }
        if (!isInForeground) {
            Log.d("NativeAdViewWrapper", "Ad load skipped: app is not in foreground")
            return
        }

        // Must be set before showShimmer, which shows nothing while isLoading is false.
        isLoading = true
        showShimmer()
        Log.d("NativeAdViewWrapper", "Loading native ad")
        val useMediaNative = creationParams?.get("mediaNative") as? Boolean ?: false
        val layoutId = if (useMediaNative) R.layout.medium_native_v1 else R.layout.sm_native_v1
        Log.d("NativeAdViewWrapper", "Using layout: ${if (useMediaNative) "medium_native_v1" else "sm_native_v1"}")

        // The binder and listener are given this wrapper, so they can reach its state after the
        // request completes.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeAdBinder(layoutId, 0, this))
            .withAdListener(NativeAdListener(this))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Clears nativeAd before hideShimmer, so hideShimmer leaves the ad container GONE; Flutter is
     * then told through onAdHidden.
     */
    private fun dismissAd() {
        Log.d("NativeAdViewWrapper", "Dismissing ad")
        nativeAd?.destroy()
        nativeAd = null
        adContainer.findViewById<FrameLayout>(R.id.ad_container)?.removeAllViews()
        hideShimmer()
        methodChannel.invokeMethod("onAdHidden", null, null)
    }

    /**
     * Swaps the ad container out for the shimmer only while a request is in flight on an active
     * view with a network.
     */
    fun showShimmer() {
        if (isNetworkAvailable() && isActive && isLoading) {
            Log.d("NativeAdViewWrapper", "Showing shimmer effect")
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.c.let {
                if (it.e?.isStarted == false && it.callback != null) {
                    it.e.start()
                }
            }
            adContainer.findViewById<FrameLayout>(R.id.ad_container)?.visibility = View.GONE
        } else {
            Log.d("NativeAdViewWrapper", "Shimmer not shown: isNetworkAvailable=${isNetworkAvailable()}, isActive=$isActive, isAdLoading=$isLoading")
        }
    }

    fun hideShimmer() {
        Log.d("NativeAdViewWrapper", "Hiding shimmer effect")
        shimmerLayout.b()
        shimmerLayout.visibility = View.GONE
        // The container is shown only when an ad exists and the app is foregrounded; hiding the
        // shimmer in the background leaves it GONE.
        adContainer.findViewById<FrameLayout>(R.id.ad_container)?.visibility =
            if (nativeAd != null && isInForeground) View.VISIBLE else View.GONE
        Log.d("NativeAdViewWrapper", "Ad container visibility set to: ${if (nativeAd != null && isInForeground) "VISIBLE" else "GONE"}")
    }

    override fun getView(): View {
        Log.d("NativeAdViewWrapper", "Returning adContainer view")
        return adContainer
    }

    /**
     * isActive is cleared first so any later call into loadAd or showShimmer returns early;
     * dispose is meant to run once, since ConnectivityManager rejects unregistering an already
     * removed callback with IllegalArgumentException.
     */
    override fun dispose() {
        Log.d("NativeAdViewWrapper", "Disposing NativeAdViewWrapper: stopping all ad activity")
        isActive = false
        nativeAd?.destroy()
        nativeAd = null
        adContainer.findViewById<FrameLayout>(R.id.ad_container)?.removeAllViews()
        connectivityManager.unregisterNetworkCallback(networkCallback)
        shimmerLayout.b()
        shimmerLayout.visibility = View.GONE
        // A null token removes every pending callback and message, including the refresh runnable.
        handler.removeCallbacksAndMessages(null)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        Log.d("NativeAdViewWrapper", "NativeAdViewWrapper fully disposed: isActive=$isActive")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        Log.d("NativeAdViewWrapper", "App moved to background")
        isInForeground = false
        Log.d("NativeAdViewWrapper", "Stopping ad refresh loop")
        handler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        Log.d("NativeAdViewWrapper", "App moved to foreground")
        isInForeground = true
        if (isNetworkAvailable() && nativeAd == null && !isLoading && isActive) {
            Log.d("NativeAdViewWrapper", "Foreground: Triggering ad load")
            loadAd()
        }
        handler.removeCallbacks(refreshRunnable)
        if (isInForeground && isActive && shouldRefresh) {
            Log.d("NativeAdViewWrapper", "Starting ad refresh loop")
            handler.postDelayed(refreshRunnable, 30000)
        } else {
            Log.d("NativeAdViewWrapper", "Ad refresh not started: isAppInForeground=$isInForeground, isActive=$isActive")
        }
    }
}
