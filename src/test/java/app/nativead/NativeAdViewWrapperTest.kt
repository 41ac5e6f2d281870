/*
 * Drives NativeAdViewWrapper through a Flutter engine with NativeAdPlugin attached, serving it ads
 * from AdLoader.queue in order. ON_START and ON_STOP lifecycle events move the app between
 * foreground and background, and the main looper is idled so that loads, refresh timers and
 * network callbacks can run. Results are read from the view tree, the shimmer's visibility, the
 * ads' destroyed flags and the messages sent back to Flutter.
 */
package app.nativead

import android.net.ConnectivityManager
import android.view.View.*
import android.widget.*
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.embedding.engine.FlutterEngine
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NativeAdViewWrapperTest {
    private val engine = FlutterEngine(RuntimeEnvironment.getApplication())
    private val cm = engine.context.getSystemService(ConnectivityManager::class.java)!!
    private val life = ProcessLifecycleOwner.get().g
    private lateinit var w: NativeAdViewWrapper
    private val a = NativeAd("A")
    private val b = NativeAd("B")
    private val c = NativeAd("C")

    @Before fun setUp() {
        // Each test starts after ON_STOP with an empty queue, so no ads are left over from earlier
        // tests.
        life.c(ON_STOP)
        AdLoader.queue.clear()
        engine.attach(NativeAdPlugin())
    }

    @After fun tearDown() = w.dispose()

    /**
     * Queues the ads to be served in order, creates the wrapper through the plugin's view type
     * and, unless fg is false, sends ON_START.
     */
    private fun create(vararg ads: NativeAd, params: Map<String, Any?>? = null, fg: Boolean = true) {
        AdLoader.queue.addAll(ads)
        w = engine.createView(NativeAdPlugin.VIEW_TYPE, params) as NativeAdViewWrapper
        if (fg) life.c(ON_START)
    }
    /**
     * Flutter messages rendered as text, so they can be compared against whole expected strings.
     */
    private fun calls() = engine.sent.map { it.decoded() }.toString()
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    private fun slot() = w.adContainer.findViewById<FrameLayout>(R.id.ad_container)!!
    private fun headline() = w.adContainer.findViewById<TextView>(R.id.ad_headline)?.text
    private fun shimmer() = w.shimmerLayout.visibility

    @Test fun foregroundLoadsQueuedAd() {
        create(a, params = mapOf("mediaNative" to true), fg = false)
        // With mediaNative the shimmer is 300 tall, but it stays hidden until ON_START.
        assertEquals(listOf(300, GONE), listOf(w.shimmerLayout.layoutParams.height, shimmer()))
        life.c(ON_START)
        assertEquals(VISIBLE, shimmer())
        idle()
        assertEquals(listOf("A", GONE, VISIBLE), listOf(headline(), shimmer(), slot().visibility))
        assertEquals("[[onAdShown, null]]", calls())
    }

    @Test fun noFillAndOfflineFail() {
        create()
        idle()
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        w.loadAd()
        // An empty queue gives "No fill." with code 3; with no network capabilities, the next load
        // fails with code -1.
        assertEquals("[[onAdFailed, {error=No fill., code=3}], [onAdFailed, {error=No internet connection, code=-1}]]", calls())
        assertEquals(GONE, shimmer())
    }

    @Test fun refreshStopsInBackgroundAndDispose() {
        create(a, b, c)
        // After 30000 ms the refresh has replaced A with B and destroyed A.
        idle(30000)
        assertTrue(headline() == "B" && a.destroyed)
        life.c(ON_STOP)
        // ON_STOP cancels the refresh, so nothing is left scheduled.
        assertTrue(ShadowLooper.shadowMainLooper().nextScheduledTaskTime.isZero)
        life.c(ON_START)
        w.loadAd()
        w.dispose()
        idle()
        life.c(ON_STOP)
        // dispose destroys both remaining ads, empties the slot and unregisters the network
        // callback; the ON_STOP sent afterwards no longer changes isInForeground.
        assertTrue(b.destroyed && c.destroyed && slot().childCount == 0 && shadowOf(cm).networkCallbacks.isEmpty() && w.isInForeground)
    }

    @Test fun lateAdInBackgroundIsDroppedAndForegroundLoadsAgain() {
        create(a, b)
        life.c(ON_STOP)
        idle()
        // An ad that finishes loading in the background is destroyed rather than shown, and the
        // next ON_START loads B.
        assertTrue(a.destroyed && headline() == null)
        life.c(ON_START)
        idle()
        assertEquals(listOf("B", "[[onAdShown, null]]"), listOf(headline(), calls()))
    }

    @Test fun networkLostDismissesAndBackLoads() {
        create(a, b, params = mapOf("shouldRefresh" to false))
        idle()
        w.networkCallback.onLost(cm.activeNetwork!!)
        idle()
        // Losing the network destroys the shown ad, empties the slot, hides the shimmer and sends
        // onAdHidden.
        assertTrue(a.destroyed && slot().childCount == 0 && shimmer() == GONE)
        assertEquals("[[onAdShown, null], [onAdHidden, null]]", calls())
        // When the network returns, the next queued ad, B, is loaded and shown.
        w.networkCallback.onAvailable(cm.activeNetwork!!)
        idle()
        assertEquals("B", headline())
    }
}
