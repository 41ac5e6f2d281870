/*
 * Drives the native ad plug-in: it queues one ad for the stub AdLoader, creates the view without
 * refresh, starts the process lifecycle and runs the main looper. It then prints the view's
 * channel messages and bound texts, and disposes of the view.
 */
package example

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.nativead.*
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.embedding.engine.FlutterEngine
import org.robolectric.Shadows.shadowOf

fun nativeAdExample(engine: FlutterEngine) {
    engine.attach(NativeAdPlugin())
    AdLoader.queue.add(NativeAd("Example headline", "Example body", "Install"))
    val view = engine.createView(NativeAdPlugin.VIEW_TYPE, mapOf("shouldRefresh" to false)) as NativeAdViewWrapper
    ProcessLifecycleOwner.get().g.c(Lifecycle.Event.ON_START)
    // The stub AdLoader posts its answer to the main looper, so the ad does not load until the
    // looper is idled.
    shadowOf(Looper.getMainLooper()).idle()
    engine.sent.filter { it.channel == view.methodChannel.name }.forEach { println("${it.channel} <- ${it.decoded()}") }
    fun text(id: Int) = view.adContainer.findViewById<TextView>(id)?.text
    println("headline=${text(R.id.ad_headline)} body=${text(R.id.ad_body)} button=${text(R.id.ad_call_to_action)}")
    view.dispose()
}
