package app.dispatch

import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.google.firebase.messaging.*
import com.ironsource.sdk.controller.v_2
import org.junit.*
import org.junit.Assert.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadow.api.Shadow
import yads.*

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class DualArgRunnableTest {
    private fun r(kind: Int, target: Any, argument: Any) = DualArgRunnable(kind, target, argument)

    @Test fun handOnKinds() {
        val tk = tk2()
        val ys = ys1()
        val bid = BiddingBaseManager()
        val show = ShowOperationState()
        val p = U9.p_2()
        for (it in listOf(r(0, tk, j5_2()), r(1, tk, nq2()), DualArgRunnable(n7(), tk), r(3, ue(), ag()), r(4, uz1(), j5_2()),
            r(5, xn0(), ao0()), r(6, ys, co2()), r(7, ys, mapOf(1 to 2)), r(8, ys, Exception()),
            r(16, f_2(), android.content.Intent()),
            r(17, ImageDownload(), com.google.android.gms.tasks.TaskCompletionSource<Any>()),
            r(19, v_2(), "s"), r(20, v_2.r_2(), "s"),
            r(21, com.unity3d.ads.IUnityAdsLoadListener(), "s"),
            r(22, bid, com.unity3d.services.ads.gmascar.models.BiddingSignals()), r(23, bid, "s"), r(24, show, "s"),
            r(25, show, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState.COMPLETED), r(26, com.vungle.ads.internal.load.k(), Exception()),
            r(27, com.vungle.ads.internal.platform.c_2(), Q.a_2()), r(28, com.vungle.ads.internal.ui.m_2(), android.webkit.WebView(getApplication())))) {
            it.run()
            assertEquals(it.argument, (it.target as stub.Reached).calls.last().last())
        }
        r(13, 5, "s").run()
        r(29, "s", p).run()
        assertEquals(listOf(listOf("a", 5, "s"), listOf("b", "s")), listOf(com.unity3d.services.store.core.api.Store.calls.last(), p.calls[0]))
    }

    @Test fun kind9() {
        val f = T5.f_2()
        r(9, f, T5.b_2("a", "b")).run()
        assertEquals(listOf("d", "a", "b"), f.calls[0])
    }

    @Test fun kinds10To12() {
        val player = B0.J_2()
        for ((kind, argument) in listOf(10 to s0.c0_2(), 11 to Exception(), 12 to "s")) r(kind, x2.c_2(player), argument).run()
        val records = player.b.r.calls.filter { it[0] == "D" }
        assertEquals(listOf(25, 1030, 1019), listOf(player.b.m.calls[0][1]) + records.map { it[2] })
        for (c in records) assertSame(c[1], (c[3] as B0.t_2).a)
    }

    @Test fun kind14() {
        val engine = io.flutter.embedding.engine.FlutterEngine(getApplication())
        val registrar = Y8.s_2.Registrar(engine)
        val channel = Y8.s_2(Y8.s_2.Api(registrar))
        r(14, channel, "hi").run()
        val sent = engine.sent.single()
        assertTrue(sent.channel.endsWith("JavaScriptChannel.postMessage"))
        assertEquals(listOf(channel, "hi"), sent.decoded(registrar.i()))
    }

    @Test fun kinds15And18() {
        val service = org.robolectric.Robolectric.setupService(com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService::class.java)
        r(15, service, Shadow.newInstanceOf(android.app.job.JobParameters::class.java)).run()
        val shadow = Shadow.extract<org.robolectric.shadows.ShadowJobService>(service)
        assertTrue(shadow.isJobFinished && !shadow.isRescheduleNeeded)
        var ran = false
        val latch = java.util.concurrent.CountDownLatch(1)
        r(18, Runnable { ran = true }, latch).run()
        assertTrue(ran && latch.count == 0L)
    }
}
