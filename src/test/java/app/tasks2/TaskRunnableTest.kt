/*
 * Covers the five-slot TaskRunnable, which holds a target, a payload and two further arguments
 * and, when run, makes the call its kind selects. Specific kinds are checked by their effects: SDK
 * init calls, analytics properties, metadata files, Firebase app setup, playback listeners,
 * transport scheduling, WebView client messages, work scheduling and engine loading. The last test
 * covers kinds whose only effect is a recorded call, matching the recorded arguments to the other
 * slots by identity.
 */
package app.tasks2

import android.net.http.*
import android.os.*
import android.webkit.*
import androidx.work.a_2
import androidx.work.impl.*
import app.analytics.*
import app.engine.*
import app.events.*
import app.firebase.*
import app.loader.*
import app.metadata.*
import app.player.*
import app.player.source.*
import app.scheduling.*
import app.sdk.*
import app.shared.*
import app.storage.*
import app.transport.*
import app.uploader.*
import app.vungle.*
import app.webview.*
import app.work.*
import com.google.ads.mediation.mintegral.*
import com.google.android.gms.ads.mediation.*
import com.google.android.gms.tasks.*
import com.ironsource.*
import com.ironsource.adapters.ironsource.nativeAd.*
import com.ironsource.mediationsdk.ads.nativead.*
import com.ironsource.mediationsdk.ads.nativead.interfaces.*
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.*
import com.ironsource.mediationsdk.adunit.adapter.utility.*
import com.vungle.ads.internal.downloader.p_2
import com.vungle.ads.internal.load.*
import com.vungle.ads.internal.q0_2
import com.yandex.div.core.images.*
import io.appmetrica.analytics.impl.*
import io.appmetrica.analytics.plugins.*
import io.flutter.embedding.engine.*
import java.io.*
import java.lang.reflect.Proxy
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.shadows.*
import yads.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()

    // Takes the kind first, while the TaskRunnable constructor takes it last.
    private fun run(kind: Int, t: Any?, p: Any?, a: Any?, b: Any?) = TaskRunnable(t, p, a, b, kind).run()

    // Builds a dynamic proxy for interface T that reports each call's method name and arguments to
    // on.
    private inline fun <reified T> fake(crossinline on: (String, Array<Any?>?) -> Unit = { _, _ -> }) =
        T::class.java.let { Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, m, a -> on(m.name, a) } as T }

    @Test fun kind0() {
        val params = mapOf("id" to "1"); val cb = fake<InitializationCompleteCallback>()
        run(0, MintegralMediationAdapter(), params, ctx, cb)
        val call = MintegralMediationAdapter.c.calls.last()
        assertEquals(listOf("init", params, ctx), call.take(3))
        // The callback reaches init wrapped in an InitListener rather than directly.
        assertSame(cb, (call[3] as InitListener).callback)
    }

    @Test fun kind1() {
        val plugin = AnalyticsPlugin(); val done = TaskCompletionSource<Any>()
        run(1, plugin, "n", "v", done)
        // Kind 1 sets user property n to v and completes the source with a null result.
        assertNull(done.task.result)
        assertEquals("v", plugin.analytics.a.userProperties["n"])
    }

    @Test fun kind2() {
        val h = UserMetadataHolder(MetadataStore())
        run(2, h, mapOf("k" to 1), "a", listOf<Any>())
        h.userId.set("u", false)
        run(2, h, mapOf<Any, Any>(), "b", listOf("r"))
        // The first run writes only the keys for session a; the second writes the user id and
        // rollouts for b but not its empty key map.
        assertEquals(mapOf("a/keys" to mapOf("k" to 1), "b/user" to "u", "b/rollouts" to listOf("r")), h.store.files)
    }

    @Test fun kind3() {
        // Runs kind 3 either on the test's main thread or on a fresh thread that is joined before
        // the task is read.
        fun start(o: AppOptionsMessage, main: Boolean = true) = TaskCompletionSource<AppMessage>().also {
            val task = TaskRunnable(CorePlugin(ctx), o, "app", it, 3)
            if (main) task.run() else Thread(task).apply { start(); join() }
        }.task
        assertEquals("ApiKey must be set.", start(AppOptionsMessage(appId = "i")).exception!!.message)
        assertEquals("ApplicationId must be set.", start(AppOptionsMessage(apiKey = "k")).exception!!.message)
        val good = AppOptionsMessage("k", "i", authDomain = "d")
        // Valid options still fail with IllegalStateException on the main thread, while from
        // another thread the app message is returned.
        assertTrue(start(good).exception is IllegalStateException)
        assertEquals(AppMessage("app", good), start(good, false).result)
    }

    @Test fun kind4() {
        val args = listOf(PeriodId(), LoadData()); var got = listOf<Any>()
        run(4, EventDispatcher(3), SourceEventListener { i, p, d -> got = listOf(i, p, d) }, args[0], args[1])
        // Kind 4 calls the listener with the dispatcher's 3, followed by the period id and load
        // data.
        assertEquals(listOf(3) + args, got)
    }

    @Test fun kind7() {
        val store = EventStore(); val to = EventDestination("cct"); val errors = mutableListOf<Exception?>()
        for (backend in listOf(null, "not a backend", RemoteBackend(mapOf("m" to "1")))) {
            // associateBy maps the single backend, if any, to "cct", so the three runs see no
            // backend, a value that is not a backend, and a RemoteBackend.
            run(7, EventScheduler(BackendRegistry(listOfNotNull(backend).associateBy { "cct" }), store), to,
                ScheduleCallback { errors += it }, EventRecord("e"))
        }
        assertEquals("Transport backend 'cct' is not registered", (errors[0] as IllegalArgumentException).message)
        assertTrue(errors[1] is ClassCastException)
        assertNull(errors[2])
        // The stored record gains the backend's map.
        assertEquals(listOf(EventRecord("e", mapOf("m" to "1"))), store.events[to])
    }

    @Test fun kinds8To11() {
        val engine = FlutterEngine(ctx); val view = WebView(ctx); val request = fake<WebResourceRequest>()
        val client = WebViewClientProxy(WebViewClientApi(ProxyRegistrar(engine)))
        val args = listOf(
            listOf(Message(), Message()),
            listOf(object : SslErrorHandler() {}, SslError(0, null as SslCertificate?, "")),
            listOf(request, object : WebResourceError() { override fun getErrorCode() = 0; override fun getDescription() = "" }),
            listOf(request, WebResourceResponse("", "", null)),
        )
        // Kinds 8 to 11 each send one message on the WebViewClient pigeon channel; the assertion
        // below checks each message's name and decoded arguments.
        args.forEachIndexed { i, a -> run(8 + i, client, view, a[0], a[1]) }
        val names = listOf("FormResubmission", "ReceivedSslError", "ReceivedRequestError", "ReceivedHttpError")
        assertEquals(names.zip(args) { n, a -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.on$n" to listOf(client, view) + a },
            engine.sent.map { it.channel to it.decoded(client.api.registrar.codec()) })
    }

    @Test fun kind19() {
        val log = mutableListOf<String>(); val db = WorkDatabase().apply { pending += listOf("a", "b") }
        val s = fake<WorkScheduler> { m, a -> log += "$m ${a!![0]}" }
        run(19, listOf(s, s), WorkId("w"), a_2(1), db)
        run(19, listOf<WorkScheduler>(), "not a WorkId", a_2(1), db)
        // Kind 19 cancels the WorkId in every scheduler and then schedules pending work, of which
        // only "a" reaches them; a run with no schedulers and a non-WorkId logs nothing.
        assertEquals(listOf("cancel w", "cancel w", "schedule [a]", "schedule [a]"), log)
    }

    @Test fun otherKinds() {
        // Kind 22 logs under FlutterLoader and rethrows a failed initialization as a
        // RuntimeException.
        assertThrows(RuntimeException::class.java) { run(22, EngineLoader(CompletableFuture.failedFuture<Any>(Exception())), 0, 0, 0) }
        assertEquals("Flutter initialization failed.", ShadowLog.getLogsForTag("FlutterLoader").single().msg)
        val loader = EngineLoader(CompletableFuture.completedFuture(null)); val main = Looper.getMainLooper(); var told = false
        run(22, loader, Handler(main), ctx, EngineCallback { told = Looper.myLooper() == main })
        Shadows.shadowOf(main).idle()
        assertEquals(ctx, loader.startedIn)
        // A completed future starts the loader in ctx and calls back on the main looper once that
        // looper is idled.
        assertTrue(told)
    }

    @Test fun handOnKinds() {
        val f = File("f"); val p = p_2(); val tr = DownloadTracker()
        // One entry uses the constructor without a kind.
        for (t in listOf(
            TaskRunnable(kotlin.jvm.internal.z_2(), lh0(), "u", DivImageDownloadCallback(), 5),
            TaskRunnable(zm1(), an1(), wm1(), fm1(), 6),
            TaskRunnable(ts(), vs(), ctx, ctx, 12),
            TaskRunnable(ctx, "id", q0_2(), fake<SdkInitCallback>()),
            TaskRunnable(f, d_2(), p, i_2(), 14),
            TaskRunnable(f, f, tr, f, 15),
            TaskRunnable(com.vungle.ads.internal.downloader.d_2(), p, tr, f, 16),
            TaskRunnable(F0_2(), "a", "b", "c", 17),
            TaskRunnable(L0_2(), "a", "b", PluginErrorDetails(), 18),
            TaskRunnable(IronSourceNativeAdAdapter(), org.json.JSONObject(), fake<NativeAdSmashListener>(), "s", 20),
            TaskRunnable(LevelPlayNativeAd(), AdapterNativeAdData(), AdapterNativeAdViewBinder(), AdInfo(), 21),
        )) {
            t.run()
            val s = listOf(t.target, t.payload, t.firstArg, t.secondArg)
            // The recorder is the first slot that is not a File, String or DownloadTracker,
            // falling back to m_2 when no slot qualifies.
            val on = s.firstOrNull { it !is File && it !is String && it !is DownloadTracker } ?: m_2
            // getCalls is looked up by reflection because the recorders share no type, and the
            // first element of the last call is dropped.
            val call = (on.javaClass.getMethod("getCalls").invoke(on) as List<List<Any>>).last().drop(1)
            // The remaining slots must match the recorded arguments by identity, in any order.
            assertEquals((s - on).map(System::identityHashCode).sorted(), call.map(System::identityHashCode).sorted())
        }
    }
}
