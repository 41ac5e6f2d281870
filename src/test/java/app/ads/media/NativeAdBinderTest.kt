/*
 * Robolectric tests of NativeAdBinder: two bind a NativeAd into a new wrapper's container with a
 * styling map and read colors, text colors and visibility off the bound NativeAdView; the third
 * runs the binder as an invoker on a player listener.
 */
package app.ads.media

import android.graphics.Color.*
import android.graphics.drawable.*
import android.view.*
import android.widget.*
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.ProcessLifecycleOwner
import app.nativead.NativeAdViewWrapper
import channel.MethodChannelWrapper
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.*
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import player.*
import yads.*

@RunWith(RobolectricTestRunner::class)
class NativeAdBinderTest {
    private val engine = FlutterEngine(RuntimeEnvironment.getApplication())

    // The bound view is the first child of ad_container and is read before the wrapper is
    // disposed.
    private fun bind(params: Map<String, Any?>?, layout: Int, ad: NativeAd): NativeAdView {
        ProcessLifecycleOwner.get().g.c(Event.ON_STOP)
        val w = NativeAdViewWrapper(engine.context, params, MethodChannelWrapper(engine, "c"))
        w.isInForeground = true
        NativeAdBinder(layout, 0, w).onNativeAdLoaded(ad)
        return (w.adContainer.findViewById<ViewGroup>(R.id.ad_container)!!.getChildAt(0) as NativeAdView).also { w.dispose() }
    }

    private fun colors(v: View?) = (v!!.background as GradientDrawable).colors!!.toList()
    private fun text(v: View?) = (v as TextView).currentTextColor

    // Gradient entries 1 and 2L both become color ints, while the non-number "x" in the CTA list
    // falls back to #2196F3; each text color key sets its own view's color.
    @Test fun bindsStyledAssets() {
        val v = bind(mapOf("containerGradientColors" to listOf(1, 2L), "ctaGradientColors" to listOf(3, "x"),
            "adLabelGradientColors" to listOf(4, 5), "adLabelTextColor" to 6, "headlineTextColor" to 7,
            "bodyTextColor" to 8, "ctaTextColor" to 9), R.layout.sm_native_v1, NativeAd("H", "B", "Go"))
        val label = v.findViewById<View>(R.id.ad_label)
        assertEquals(listOf(1, 2, 3, parseColor("#2196F3"), 4, 5), colors(v) + colors(v.callToActionView) + colors(label))
        assertEquals(listOf(6, 7, 8, 9), listOf(label, v.headlineView, v.bodyView, v.callToActionView).map(::text))
    }

    // With mediaNative the media view shows the ad's MediaContent and the missing CTA and icon are
    // GONE; with no map the container gradient is flat #E9E9E9, headline text is black and an ad
    // without media hides its media view.
    @Test fun mediaAndDefaults() {
        val media = MediaContent()
        var v = bind(mapOf("mediaNative" to true, "adLabelTextColor" to 6), R.layout.medium_native_v1, NativeAd("H", mediaContent = media))
        val label = v.findViewById<TextView>(R.id.ad_label)!!
        assertTrue(label.background is ColorDrawable && label.currentTextColor == 6 && v.mediaView!!.content === media)
        assertEquals(listOf(View.GONE, View.GONE), listOf(v.callToActionView, v.iconView).map { it!!.visibility })
        v = bind(null, R.layout.medium_native_v1, NativeAd("H"))
        assertEquals(listOf(parseColor("#E9E9E9"), parseColor("#E9E9E9"), BLACK, View.GONE), colors(v) + text(v.headlineView) + v.mediaView!!.visibility)
    }

    // Kind 0 passes only the index, kind 1 the snapshot then the index, and kind 2 records one
    // call on its target with "a", 2 and the listener.
    @Test fun listenerEventModes() {
        val got = mutableListOf<Any>()
        val l = object : PlayerListener, ke2 {
            override fun onValueChanged(index: Int) { got += index }
            override fun onSnapshotChanged(snapshot: PlayerSnapshot, index: Int) { got += snapshot; got += index }
        }
        val t = listOf(PlayerInfo(), PlayerSnapshot(), dm1())
        t.forEachIndexed { i, x -> NativeAdBinder(i, i, x).invoke(l) }
        assertEquals(listOf(0, t[1], 1), got)
        assertEquals(listOf(listOf("a", 2, l)), (t[2] as dm1).calls)
    }
}
