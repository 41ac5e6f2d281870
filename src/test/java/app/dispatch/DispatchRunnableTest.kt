/*
 * Tests DispatchRunnable, which acts on its target by an integer kind. Most kinds are only checked
 * to hand exactly one call on; the rest set the target's state by hand and check the outcome
 * through its fields, the main looper, sent engine messages, lifecycle events, preferences or the
 * log.
 */
package app.dispatch

import androidx.lifecycle.*
import f0.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import yads.*

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private fun run(t: Any, k: Int) = DispatchRunnable(t, k).run()

    // Kind 17 counts the CountDownLatch down from 1 to 0.
    @Test fun handOnKinds() {
        for ((k, t) in listOf(0 to sj(), 1 to j00(), 2 to st1(), 3 to uc2(), 4 to v92(), 5 to xb2(), 6 to a43(),
            11 to androidx.work.CoroutineWorker(), 13 to b9.o1_2(), 18 to com.unity3d.ads.IUnityAdsTokenListener(),
            19 to com.unity3d.services.ads.gmascar.managers.BiddingBaseManager(),
            20 to com.unity3d.services.ads.operation.show.ShowOperationState(), 21 to com.unity3d.services.banners.BannerView(),
            22 to com.unity3d.services.banners.view.ScarBannerContainer(), 23 to com.vungle.ads.internal.q0_2(),
            24 to H9.e_2(), 25 to com.vungle.ads.internal.load.i_2(), 26 to d7.d_2(), 28 to e.n_2())) {
            run(t, k)
            assertEquals(1, t.calls.size)
        }
        val l = java.util.concurrent.CountDownLatch(1)
        run(l, 17)
        assertEquals(0, l.count)
    }

    // A second run on the same target throws IllegalStateException with message "-1".
    @Test fun kind7() {
        val c = V0.e_2(1)
        run(c, 7)
        assertEquals(1, c.d.calls.size)
        assertEquals("-1", assertThrows(IllegalStateException::class.java) { run(c, 7) }.message)
    }

    // Stores 7 under the first queued reference; a second one is queued with nothing stored. With
    // j true a run sends nothing and keeps both entries; with j false the callback runs once, both
    // entries go and one removeStrongReference message carries 7L.
    @Test fun kind8() {
        val g = io.flutter.embedding.engine.FlutterEngine(getApplication())
        var p = 0
        val m = Y8.b_2(Y8.b_2.Listener(Y8.e_2(g)), { p++ }, 50)
        val k = java.lang.ref.WeakReference(Any(), m.e)
        m.f[k] = 7
        m.c[7] = 1
        m.d[7] = 2
        k.enqueue()
        java.lang.ref.WeakReference(Any(), m.e).enqueue()
        for (j in listOf(true, false)) {
            m.j = j
            run(m, 8)
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            assertEquals(if (j) listOf(0, 2, 0) else listOf(1, 0, 1), listOf(p, m.d.size + m.c.size, g.sent.size))
        }
        assertTrue(g.sent[0].channel.endsWith("InstanceManager.removeStrongReference"))
        assertEquals(listOf(7L), g.sent[0].decoded())
    }

    @Test fun kind10() {
        val o = ProcessLifecycleOwner.get()
        val ev = mutableListOf<Any>()
        o.lifecycle.addObserver(LifecycleEventObserver { _, it -> ev += it })
        // addObserver replays events up to the current state, so those are cleared before the
        // runs.
        ev.clear()
        o.d = false
        o.e = false
        // Runs with (c, b) at (1, 0), (0, 1), (1, 0) dispatch ON_PAUSE then ON_STOP and leave e
        // true.
        for ((c, b) in listOf(1 to 0, 0 to 1, 1 to 0)) {
            o.c = c
            o.b = b
            run(o, 10)
        }
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, true), ev + o.e)
    }

    @Test fun kinds9And12And14() {
        val x = a4.j_2()
        val h = Z3.j_2(x)
        run(h, 9)
        assertSame(h, (x.calls[0][1] as Z3.i_2).a)
        val parts = listOf(false, true).map { b9.Part(c = a9.s0_2(it, false)) }
        // The part built from false gets one call and the one from true none; d is null after kind
        // 12 either way.
        for (part in parts) assertNull(b9.n_2(part).apply { d = 1 }.also { run(it, 12) }.d)
        assertEquals(listOf(1, 0), parts.map { it.calls.size })
        val n = b9.n_2(null)
        val q = b9.Part(n)
        run(b9.V1_2(q), 14)
        assertSame(q, (n.calls[0][1] as b9.N0_2).a)
    }

    // Each queued string is written followed by the separator, so a and b with ";" store "a;b;".
    @Test fun kind15() {
        val s = getApplication().getSharedPreferences("q", 0)
        run(A1.i_2(s, "k", ";", java.util.ArrayDeque(listOf("a", "b"))), 15)
        assertEquals("a;b;", s.getString("k", null))
    }

    // A second run on the same source does not throw, and the task result is null.
    @Test fun kind16() {
        val t = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
        repeat(2) { run(com.google.firebase.messaging.C_2(android.content.Intent("act"), t), 16) }
        assertNull(t.task.result)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseMessaging")[0].msg.endsWith(": act finishing."))
    }

    @Test fun kind27() {
        var n = 0
        val k = e.k { n++ }
        repeat(2) { run(k, 27) }
        assertEquals(1, n)
    }

    // Status 0 with a file gives metadata whose buffer starts with the file's byte 1, status 3 the
    // fetchFonts error and a missing file "Unable to open file."; each run records calls d then a,
    // and none without a listener.
    @Test fun emojiFont() {
        val file = java.io.File.createTempFile("font", "").apply { writeBytes(byteArrayOf(1)) }
        for ((f, error) in listOf(FontInfo(file, 0) to null, FontInfo(file, 3) to "fetchFonts result is not OK. (3)",
            FontInfo(null, 0) to "Unable to open file.")) {
            val l = o_2(getApplication(), f, o_2.Listener())
            run(l, 29)
            val a = l.i!!.calls.single()[1]
            assertEquals(error ?: 1.toByte(), (a as? x2.n_2)?.metadata?.buffer?.get(0) ?: (a as Exception).message)
            assertEquals(listOf("d", "a"), l.calls.map { it[0] })
        }
        assertTrue(o_2(getApplication(), FontInfo(file, 0), null).also { run(it, 29) }.calls.isEmpty())
    }
}
