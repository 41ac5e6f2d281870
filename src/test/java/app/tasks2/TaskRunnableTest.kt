package app.tasks2

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.*
import androidx.work.a_2
import androidx.work.impl.WorkDatabase
import app.analytics.AnalyticsPlugin
import app.core.AppInstance
import app.engine.EngineCallback
import app.events.*
import app.firebase.*
import app.loader.EngineLoader
import app.metadata.*
import app.player.EventDispatcher
import app.player.source.*
import app.scheduling.*
import app.sdk.SdkInitCallback
import app.shared.*
import app.storage.EventStore
import app.transport.ScheduleCallback
import app.uploader.RemoteBackend
import app.vungle.DownloadTracker
import app.webview.*
import app.work.WorkScheduler
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.*
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.*
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.vungle.ads.internal.downloader.p_2
import com.vungle.ads.internal.load.*
import com.vungle.ads.internal.q0_2
import com.yandex.div.core.images.DivImageDownloadCallback
import io.appmetrica.analytics.impl.*
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.embedding.engine.FlutterEngine
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.z_2
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import yads.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun run(kind: Int, t: Any?, p: Any?, a: Any?, b: Any?) = TaskRunnable(t, p, a, b, kind).run()

    @Test fun kind0StartsMintegralWithAListenerThatTellsTheCallback() {
        var told = false
        val cb = object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() { told = true }
            override fun onInitializationFailed(error: String) {}
        }
        val params = mapOf("appId" to "1")
        run(0, MintegralMediationAdapter(), params, ctx, cb)
        val call = MintegralMediationAdapter.c.calls.last()
        assertEquals(listOf("init", params, ctx), call.take(3))
        (call[3] as InitListener).onInitSuccess()
        assertTrue(told)
    }

    @Test fun kind1SetsTheUserPropertyOrFailsWithTheThrow() {
        val plugin = AnalyticsPlugin()
        val failed = TaskCompletionSource<Any?>()
        run(1, plugin, "n", "v", failed)
        assertTrue(failed.task.exception is UninitializedPropertyAccessException)
        plugin.analytics = FirebaseAnalytics()
        val done = TaskCompletionSource<Any?>()
        run(1, plugin, "n", "v", done)
        assertNull(done.task.result)
        assertEquals("v", plugin.analytics.a.userProperties["n"])
    }

    @Test fun kind2WritesEachPartOnlyWhenThere() {
        val holder = UserMetadataHolder(MetadataStore())
        run(2, holder, mapOf("k" to 1), "a", emptyList<Any>())
        holder.userId.set("u", false)
        run(2, holder, emptyMap<Any, Any>(), "b", listOf("r"))
        assertEquals(mapOf("a/keys" to mapOf("k" to 1), "b/user" to "u", "b/rollouts" to listOf("r")), holder.store.files)
    }

    @Test fun kind3ChecksTheOptionsThenInitializesOffTheMainThread() {
        fun start(o: AppOptionsMessage, main: Boolean = true) = TaskCompletionSource<AppMessage>().also {
            val task = TaskRunnable(CorePlugin(ctx), o, "app", it, 3)
            if (main) task.run() else Thread(task).apply { start(); join() }
        }.task
        assertEquals("ApiKey must be set.", start(AppOptionsMessage(appId = "i")).exception!!.message)
        assertEquals("ApplicationId must be set.", start(AppOptionsMessage(apiKey = "k")).exception!!.message)
        val options = AppOptionsMessage("k", "i", authDomain = "d")
        assertTrue(start(options).exception is IllegalStateException)
        assertEquals(AppMessage("app", options), start(options, false).result)
        assertEquals(ctx, AppInstance.apps["app"]!!.context)
    }

    @Test fun kind4GivesTheListenerIndexPeriodAndData() {
        val period = PeriodId()
        val data = LoadData()
        var got: List<Any>? = null
        run(4, EventDispatcher(3), SourceEventListener { i, p, d -> got = listOf(i, p, d) }, period, data)
        assertEquals(listOf(3, period, data), got)
    }

    @Test fun kind7PersistsOnlyThroughARegisteredBackend() {
        val store = EventStore()
        val dest = EventDestination("cct")
        val errors = mutableListOf<Exception?>()
        for (backends in listOf(emptyMap(), mapOf("cct" to "not a backend"), mapOf("cct" to RemoteBackend(mapOf("m" to "1")))))
            run(7, EventScheduler(BackendRegistry(backends), store), dest, ScheduleCallback { errors += it }, EventRecord("e"))
        assertEquals("Transport backend 'cct' is not registered", (errors[0] as IllegalArgumentException).message)
        assertTrue(errors[1] is ClassCastException)
        assertNull(errors[2])
        assertEquals(listOf(EventRecord("e", mapOf("m" to "1"))), store.events[dest])
    }

    @Test fun kinds8To11SendTheClientEventsOnTheirChannels() {
        val engine = FlutterEngine(ctx)
        val registrar = ProxyRegistrar(engine)
        val client = WebViewClientProxy(WebViewClientApi(registrar))
        val view = WebView(ctx)
        val request = WebResourceRequest::class.java.let { Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, _, _ -> null } }
        val error = object : WebResourceError() {
            override fun getErrorCode() = 0
            override fun getDescription() = ""
        }
        val rows = listOf(
            Triple(8, "onFormResubmission", listOf(Message(), Message())),
            Triple(9, "onReceivedSslError", listOf(object : SslErrorHandler() {}, SslError(0, null as SslCertificate?, "u"))),
            Triple(10, "onReceivedRequestError", listOf(request, error)),
            Triple(11, "onReceivedHttpError", listOf(request, WebResourceResponse("text/plain", "utf-8", null))),
        )
        for ((kind, _, args) in rows) run(kind, client, view, args[0], args[1])
        assertEquals(
            rows.map { (_, name, args) -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$name" to listOf(client, view) + args },
            engine.sent.map { it.channel to it.decoded(registrar.codec()) })
    }

    @Test fun kind19CancelsEverywhereThenSchedulesAgain() {
        val log = mutableListOf<String>()
        val scheduler = object : WorkScheduler {
            override fun cancel(workSpecId: String) { log += "cancel $workSpecId" }
            override fun schedule(workSpecIds: List<String>) { log += "schedule $workSpecIds" }
        }
        val db = WorkDatabase().apply { pending += listOf("a", "b") }
        run(19, listOf(scheduler, scheduler), WorkId("w"), a_2(1), db)
        assertEquals(listOf("cancel w", "cancel w", "schedule [a]", "schedule [a]"), log)
        run(19, emptyList<WorkScheduler>(), "not a WorkId", a_2(1), db)
    }

    @Test fun otherKindsWaitForTheLoaderThenStartOnTheMainThread() {
        val failed = EngineLoader(CompletableFuture.failedFuture<Any>(IOException()))
        assertThrows(RuntimeException::class.java) { run(22, failed, null, null, null) }
        assertEquals("Flutter initialization failed.", ShadowLog.getLogsForTag("FlutterLoader").single().msg)
        val loader = EngineLoader(CompletableFuture.completedFuture(null))
        var onMain = false
        run(22, loader, Handler(Looper.getMainLooper()), ctx, EngineCallback { onMain = Looper.myLooper() == Looper.getMainLooper() })
        assertNull(loader.startedIn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ctx, loader.startedIn)
        assertTrue(onMain)
    }

    @Test fun handOnKindsCallTheirLibraryMethod() {
        val z = z_2(); val lh = lh0(); val image = DivImageDownloadCallback()
        val zm = zm1(); val an = an1(); val wm = wm1(); val fm = fm1(); val ts = ts(); val vs = vs()
        val q = q0_2(); val sdk = object : SdkInitCallback {}
        val f = File("f"); val d = d_2(); val p = p_2(); val i = i_2(); val tracker = DownloadTracker()
        val dd = com.vungle.ads.internal.downloader.d_2(); val f0 = F0_2(); val l0 = L0_2(); val details = PluginErrorDetails()
        val ad = IronSourceNativeAdAdapter(); val json = JSONObject(); val listener = object : NativeAdSmashListener {}
        val lp = LevelPlayNativeAd(); val data = AdapterNativeAdData(); val binder = AdapterNativeAdViewBinder(); val info = AdInfo()
        val rows = listOf(
            TaskRunnable(z, lh, "u", image, 5) to listOf(z.calls, "a", lh, "u", image),
            TaskRunnable(zm, an, wm, fm, 6) to listOf(zm.calls, "a", an, wm, fm),
            TaskRunnable(ts, vs, ctx, ctx, 12) to listOf(ts.calls, "h", ctx, vs, ctx),
            TaskRunnable(ctx, "id", q, sdk) to listOf(q.calls, "a", ctx, "id", sdk),
            TaskRunnable(f, d, p, i, 14) to listOf(d.calls, "a", f, p, i),
            TaskRunnable(f, f, tracker, f, 15) to listOf(m_2.calls, "b", f, f, tracker, f),
            TaskRunnable(dd, p, tracker, f, 16) to listOf(dd.calls, "a", p, tracker, f),
            TaskRunnable(f0, "a", "b", "c", 17) to listOf(f0.calls, "a", "a", "b", "c"),
            TaskRunnable(l0, "a", "b", details, 18) to listOf(l0.calls, "a", "a", "b", details),
            TaskRunnable(ad, json, listener, "s", 20) to listOf(ad.calls, "a", json, listener, "s"),
            TaskRunnable(lp, data, binder, info, 21) to listOf(lp.calls, "b", data, binder, info),
        )
        for ((task, call) in rows) {
            task.run()
            assertEquals(call.drop(1), (call[0] as List<*>).last())
        }
    }
}
