/*
 * Exercises DualArgRunnable, which is built from a kind number, a target and an argument and, when
 * run, makes the call that the kind selects on the target. Most kinds are checked the same way:
 * each target is a stub.Reached recorder, and its latest recorded call must end with the argument.
 * Kinds whose effect lands elsewhere get their own checks: a static Store, the argument itself, an
 * event log, a Flutter channel message, a finished job or a latch.
 */
package app.dispatch

import com.google.firebase.messaging.*
import com.ironsource.sdk.controller.v_2
import com.unity3d.ads.*
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import org.junit.*
import org.junit.Assert.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadow.api.Shadow
import yads.*

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class DualArgRunnableTest {
    // Puts the kind first so each table entry reads kind, target, argument.
    private fun r(k: Int, t: Any, a: Any) = DualArgRunnable(k, t, a)

    @Test fun handOnKinds() {
        val tk = tk2()
        val ys = ys1()
        val bid = BiddingBaseManager()
        val show = ShowOperationState()
        val p = U9.p_2()
        // One entry uses the constructor without a kind number and is checked by the same rule as
        // the numbered ones.
        for (it in listOf(r(0, tk, j5_2()), r(1, tk, nq2()), DualArgRunnable(n7(), tk), r(3, ue(), ag()), r(4, uz1(), j5_2()),
            r(5, xn0(), ao0()), r(6, ys, co2()), r(7, ys, mapOf(1 to 2)), r(8, ys, Exception()),
            r(16, f_2(), android.content.Intent()),
            r(17, ImageDownload(), com.google.android.gms.tasks.TaskCompletionSource<Any>()),
            r(19, v_2(), "s"), r(20, v_2.r_2(), "s"),
            r(21, IUnityAdsLoadListener(), "s"),
            r(22, bid, com.unity3d.services.ads.gmascar.models.BiddingSignals()), r(23, bid, "s"), r(24, show, "s"),
            r(25, show, UnityAds.UnityAdsShowCompletionState.COMPLETED), r(26, com.vungle.ads.internal.load.k(), Exception()),
            r(27, com.vungle.ads.internal.platform.c_2(), Q.a_2()), r(28, com.vungle.ads.internal.ui.m_2(), android.webkit.WebView(getApplication())))) {
            it.run()
            // Only the last element of the last call is compared, so targets that record extra
            // leading values still pass.
            assertEquals(it.argument, (it.target as stub.Reached).calls.last().last())
        }
        // Kind 13 records on the static Store rather than on its Int target, and kind 29 reverses
        // roles: the argument p records the target.
        r(13, 5, "s").run()
        r(29, "s", p).run()
        assertEquals(listOf(listOf("a", 5, "s"), listOf("b", "s")), listOf(com.unity3d.services.store.core.api.Store.calls.last(), p.calls[0]))
    }

    @Test fun kind9() {
        val f = T5.f_2()
        r(9, f, T5.b_2("a", "b")).run()
        // Kind 9 hands the target "d" followed by the two values held in the b_2 argument.
        assertEquals(listOf("d", "a", "b"), f.calls[0])
    }

    @Test fun kinds10To12() {
        val p = B0.J_2()
        for ((k, a) in listOf(10 to s0.c0_2(), 11 to Exception(), 12 to "s")) r(k, x2.c_2(p), a).run()
        val records = p.b.r.calls.filter { it[0] == "D" }
        // Of the three runs, one reaches m carrying 25 and the other two leave "D" records
        // carrying 1030 and then 1019.
        assertEquals(listOf(25, 1030, 1019), listOf(p.b.m.calls[0][1]) + records.map { it[2] })
        for (c in records) assertSame(c[1], (c[3] as B0.t_2).a)
    }

    @Test fun kind14() {
        val g = io.flutter.embedding.engine.FlutterEngine(getApplication())
        val reg = Y8.s_2.Registrar(g)
        val c = Y8.s_2(Y8.s_2.Api(reg))
        r(14, c, "hi").run()
        // Kind 14 sends exactly one Flutter message, whose channel ends in
        // JavaScriptChannel.postMessage and which decodes with reg.i() to the target and the
        // string.
        assertTrue(g.sent.single().channel.endsWith("JavaScriptChannel.postMessage"))
        assertEquals(listOf(c, "hi"), g.sent[0].decoded(reg.i()))
    }

    @Test fun kinds15And18() {
        val s = com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService()
        // Kind 15 must finish the job without asking for a reschedule.
        r(15, s, Shadow.newInstanceOf(android.app.job.JobParameters::class.java)).run()
        val h = Shadow.extract<org.robolectric.shadows.ShadowJobService>(s)
        assertTrue(h.isJobFinished && !h.isRescheduleNeeded)
        var ran = false
        val l = java.util.concurrent.CountDownLatch(1)
        // Kind 18 runs the Runnable target and then counts the latch argument down to zero.
        r(18, Runnable { ran = true }, l).run()
        assertTrue(ran && l.count == 0L)
    }
}
