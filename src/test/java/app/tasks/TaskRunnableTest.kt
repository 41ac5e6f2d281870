/*
 * Covers TaskRunnable, which runs the action its kind number selects on a target, and
 * ConstraintTrackingWorker, which starts a delegate worker only when its spec exists and its
 * constraints hold. The worker tests share one WorkRuntime: a helper sets whether constraints are
 * met, registers the spec and supplies the delegate factory, and results are read from the
 * worker's future. Each TaskRunnable test runs one kind against a small fake and checks the state
 * it changes.
 */
package app.tasks

import actions.QueuedAction
import android.app.*
import android.os.SystemClock
import androidx.work.*
import androidx.work.impl.workers.ConstraintTrackingWorker
import callbacks.SourceCallback
import channels.ChannelOwner
import com.ryanheise.audioservice.AudioService
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import connection.*
import core.*
import countdown.CountdownTracker
import deferred.DeferredQueue
import deferreditems.DeferredItem
import futures.*
import java.nio.channels.*
import java.util.UUID
import java.util.concurrent.ScheduledThreadPoolExecutor
import jobs.SuspendedTask
import kotlin.jvm.internal.z_2
import kotlinx.coroutines.CompletableDeferred
import metadata.KeysSerializer
import metastore.MetaDataStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import registry.Registration
import session.UserMetadata
import timing.*
import work.PendingWork
import workdata.CompletionTask
import workruntime.WorkRuntime
import yads.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    val app = RuntimeEnvironment.getApplication()
    val rt = WorkRuntime.getInstance(app)
    // Number of subscribers on the constraint trackers; a running delegate holds one until it
    // finishes.
    val subs get() = rt.trackers.subscriptionCount.value

    fun run(target: Any?, kind: Int) = TaskRunnable(target, kind).run()

    // Sets whether constraints are met, registers a spec under a fresh id unless spec is false,
    // and passes the delegate class name under the key the worker reads. The executor runs tasks
    // inline, so results appear at once.
    fun worker(name: String? = "D", met: Boolean = true, spec: Boolean = true, f: WorkerFactory = starts { ResultFuture() }): ConstraintTrackingWorker {
        rt.trackers.value = met
        val id = UUID.randomUUID()
        if (spec) rt.database.specs["$id"] = id
        val key = "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
        return ConstraintTrackingWorker(app, WorkerParameters(id, Data(mapOf(key to name)), { it.run() }, f))
    }

    // Factory whose worker runs start from startWork, letting each test control the delegate's
    // future.
    fun starts(start: () -> ResultFuture) = WorkerFactory { c, _, p -> object : ListenableWorker(c, p) { override fun startWork() = start() } }

    // Simple class name of the worker's result, or null while the future is still pending.
    fun ran(w: ConstraintTrackingWorker) = w.startWork().value?.javaClass?.simpleName

    @Test fun workerFails() {
        // A missing class name, a factory that returns no worker, or a missing spec each end in
        // Failure.
        for (w in listOf(worker(null), worker(f = { _, _, _ -> null }), worker(spec = false))) assertEquals("Failure", ran(w))
    }

    @Test fun workerUnmet() {
        var started = false
        // Unmet constraints give Retry without starting the delegate.
        assertEquals("Retry", ran(worker(met = false, f = starts { started = true; ResultFuture() })))
        assertFalse(started)
    }

    @Test fun workerHandsOnResult() {
        val inner = ResultFuture()
        val w = worker(f = starts { inner })
        // While the delegate is pending, the worker has no result and holds one subscription; the
        // delegate's Retry then becomes the worker's result and the subscription is dropped.
        assertNull(ran(w))
        assertEquals(1, subs)
        inner.setResult(ListenableWorker.Result.Retry())
        assertSame(inner.value, w.future.value)
        assertEquals(0, subs)
    }

    @Test fun workerUnmetWhileDelegateRuns() {
        val inner = ResultFuture()
        val w = worker(f = starts { inner })
        ran(w)
        rt.trackers.value = false
        inner.setResult(ListenableWorker.Result.Failure())
        // Constraints lost while the delegate ran turn its Failure into Retry.
        assertEquals("Retry", w.future.value?.javaClass?.simpleName)
    }

    @Test fun workerDelegateThrows() {
        assertEquals("Failure", ran(worker(f = starts { error("x") })))
        // A throwing delegate gives Failure, or Retry if constraints stopped holding before it
        // threw.
        assertEquals("Retry", ran(worker(f = starts { rt.trackers.value = false; error("x") })))
    }

    @Test fun workerCancelled() {
        // Once the future is cancelled, startWork must not create the delegate; this factory would
        // throw "started".
        val w = worker(f = { _, _, _ -> error("started") })
        w.future.setResult(CancelledState())
        w.startWork()
    }

    @Test fun audioNotification() {
        val s = Robolectric.setupService(AudioService::class.java)
        val nm = shadowOf(s.getSystemService(NotificationManager::class.java))
        // Kind 2 posts notification 1124 only after v is set to true.
        run(s, 2)
        assertNull(nm.getNotification(1124))
        s.v = true
        run(s, 2)
        assertNotNull(nm.getNotification(1124))
    }

    @Test fun releaseEvent() {
        val p = EventCollector()
        run(p, 3)
        // Kind 3 delivers 1028 with a ReleaseEvent stamped with the elapsed realtime; the paused
        // Robolectric clock keeps both readings equal.
        assertEquals(listOf(1028 to ReleaseEvent(SystemClock.elapsedRealtime())), p.listeners.delivered)
    }

    @Test fun closesOpenChannel() {
        val open = Pipe.open().sink()
        // Kind 4 closes an open channel, and close is never called on a channel that is already
        // closed.
        run(ChannelOwner(open), 4)
        assertFalse(open.isOpen)
        run(ChannelOwner(object : Channel { override fun isOpen() = false; override fun close() = fail() }), 4)
    }

    @Test fun refresh() {
        val v = TrackedView()
        val t = ElapsedTracker(299_999, v)
        // Kind 5 refreshes once 300000 ms have elapsed: 299999 leaves pendingRefresh false, while
        // 300000 sets it and resets elapsedMs to 0.
        run(t, 5)
        assertFalse(v.pendingRefresh)
        t.elapsedMs = 300_000
        run(t, 5)
        assertTrue(v.pendingRefresh && t.elapsedMs == 0L)
    }

    @Test fun deferredItems() {
        val q = DeferredQueue()
        val ran = mutableListOf<Int>()
        q.pending.addAll(listOf(DeferredItem { ran += 1 }, DeferredItem { ran += 2; q.current = 2 }, DeferredItem { ran += 3 }))
        // Kind 6 runs pending items in order and stops after the item that sets current, leaving
        // item 3 queued.
        run(q, 6)
        assertEquals(listOf(1, 2), ran)
        assertEquals(1, q.pending.size)
    }

    @Test fun markedWrites() {
        val store = MetaDataStore()
        val u = UserMetadata("s", store)
        val k = KeysSerializer(u, true)
        run(u, 7)
        run(k, 8)
        // Unmarked user id and keys write nothing.
        assertTrue(store.files.isEmpty())
        u.userIdRef.set("id", true)
        k.keys.reference.entries["a"] = "1"
        k.keys.set(k.keys.reference, true)
        run(u, 7)
        run(k, 8)
        // This entry is added after the write and must not reach the stored map.
        k.keys.reference.entries["b"] = "2"
        assertEquals(mapOf("s/user" to "id", "s/internal-keys" to mapOf("a" to "1")), store.files)
        // Writing clears both marks.
        assertFalse(u.userIdRef.isMarked || k.keys.isMarked)
    }

    // Counts recreate calls instead of recreating the activity.
    class Recreated : Activity() {
        var n = 0
        override fun recreate() { n++ }
    }

    @Test fun recreates() {
        val a = Robolectric.buildActivity(Recreated::class.java).create().get()
        run(a, 9)
        a.finish()
        run(a, 9)
        // Kind 9 recreates only while the activity is not finishing.
        assertEquals(1, a.n)
    }

    @Test fun registration() {
        val owner = Registration.Owner()
        val told = mutableListOf<Any?>()
        val r = Registration(owner, "t") { told += it }
        owner.registrations += listOf(r, r)
        run(r, 10)
        run(r, 10)
        // Two runs notify once and remove only one of the two duplicate entries.
        assertEquals(listOf("t"), told)
        assertEquals(listOf(r), owner.registrations)
    }

    @Test fun countdown() {
        val c = CountdownTracker(2)
        run(c, 14)
        assertFalse(c.done)
        run(c, 14)
        run(c, 14)
        // Kind 14 counts down and is done at zero, and a third run leaves remaining at 0; a
        // tracker that starts at 0 records IllegalStateException instead.
        assertTrue(c.done && c.remaining == 0)
        val z = CountdownTracker(0)
        run(z, 14)
        assertTrue(z.failure is IllegalStateException && !z.done)
    }

    @Test fun tokenFetch() {
        // The executor runs inline; a and b read the sources of the latest auth and app-check
        // token requests.
        val c = RealtimeConnection({ it.run() }, ScheduledThreadPoolExecutor(1))
        val fetch = TaskRunnable(c, false, false)
        val a = { (c.authTokenProvider.queue.queued.last().callback as CompletionTask).source }
        val b = { (c.appCheckTokenProvider.queue.queued.last().callback as SourceCallback).source!! }
        fetch.run()
        a().setResult("a")
        b().setResult("b")
        // With both tokens in, the connection reports success with 1L and both tasks.
        assertEquals(listOf("success", 1L, a().task, b().task), c.calls.single())
        // Fetching while the state is GettingToken fails this assertion, so the state must return
        // to Disconnected first.
        assertEquals("Not in disconnected state: GettingToken", assertThrows(AssertionError::class.java) { fetch.run() }.message)
        c.state = ConnectionState.Disconnected
        fetch.run()
        a().setException(Exception())
        b().setResult("b")
        // A failed auth token makes the second fetch report failure with 2L.
        assertEquals(listOf("failure", 2L), c.calls.last().take(2))
    }

    @Test fun handsOn() {
        // Each target records its calls, and every listed kind must make exactly one.
        val rows = listOf(12 to SourceCallback(null, 0), 15 to PendingWork(), 18 to SuccessNotifier(), 19 to bd0(), 20 to bk0(), 21 to xc0(),
            22 to SuspendedTask(), 23 to ib0(), 24 to jh3(), 26 to mb3(), 27 to q62(), 28 to op2(), 99 to q61())
        for ((kind, target) in rows) {
            run(target, kind)
            assertEquals("kind $kind", 1, target.calls.size)
        }
        val z = z_2() // not the sandbox's stub.Reached
        run(z, 25)
        assertEquals(1, z.calls.size)
        val completer = CompletableDeferred<Any?>()
        run(completer, 11)
        // Kind 11 completes the deferred, kind 16 requests a new layout, and kind 13 needs a
        // QueuedAction target, failing with ClassCastException on a String.
        assertTrue(completer.isCompleted)
        val pager = ViewPagerFixedSizeLayout(app)
        pager.layout(0, 0, 1, 1)
        run(pager, 16)
        assertTrue(pager.isLayoutRequested)
        run(QueuedAction(), 13)
        assertThrows(ClassCastException::class.java) { run("x", 13) }
    }
}
