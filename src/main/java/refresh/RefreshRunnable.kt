package refresh

import app.nativead.NativeAdViewWrapper

/** Loads a new ad every 30 s while the view is active, in the foreground and refreshing. */
class RefreshRunnable(private val wrapper: NativeAdViewWrapper) : Runnable {
    override fun run() {
        if (wrapper.isActive && wrapper.isInForeground && wrapper.shouldRefresh) {
            wrapper.loadAd()
            wrapper.handler.postDelayed(this, 30000)
        }
    }
}
