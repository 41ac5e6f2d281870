package network

import android.net.ConnectivityManager
import android.net.Network
import app.nativead.NativeAdViewWrapper

/** Network changes arrive off the main thread; the view is handled on its handler. */
class ConnectivityCallback(private val wrapper: NativeAdViewWrapper) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        wrapper.handler.post { if (wrapper.nativeAd == null && !wrapper.isLoading) wrapper.loadAd() }
    }

    override fun onLost(network: Network) {
        wrapper.handler.post { NativeAdViewWrapper.dismissAd(wrapper) }
    }
}
