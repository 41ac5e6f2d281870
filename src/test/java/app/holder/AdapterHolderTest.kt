/*
 * Covers AdapterHolder, whose behaviour depends on what it is built from: a spec or view to wrap,
 * an Int code, a continuation, a callback object or a type. Each test builds holders from one kind
 * of input and checks either the resulting target or the effect of calling the matching method.
 * Handler-based cases run on the Robolectric main looper and are advanced explicitly with
 * shadowOf(main).
 */
package app.holder

import android.media.AudioAttributes
import android.net.*
import android.os.*
import android.os.ParcelFileDescriptor.parseMode
import android.widget.TextView
import audio.*
import cache.*
import callback.*
import channel.*
import com.bytedance.sdk.component.fFV.rk.*
import com.google.android.gms.tasks.*
import connectivity.*
import dispatch.*
import display.*
import download.*
import host.*
import json.*
import kotlinx.coroutines.*
import menu.*
import messaging.*
import net.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import plugin.*
import reply.*
import text.*
import java.io.*
import java.lang.Thread.State.*
import java.util.EnumMap
import kotlin.reflect.*

@RunWith(RobolectricTestRunner::class)
class AdapterHolderTest {
    private val main = Looper.getMainLooper()

    @Test fun audioAndTextView() {
        // The three spec values become contentType, flags and usage, in that order.
        val a = AdapterHolder(AudioSpec(2, 1, 5)).target as AudioAttributes
        assertEquals(listOf(2, 1, 5), listOf(a.contentType, a.flags, a.usage))
        val view = TextView(RuntimeEnvironment.getApplication())
        assertSame(view, (AdapterHolder(view).target as TextViewHelper).textView)
        // A null TextView is rejected at construction with this exact message.
        assertEquals("textView cannot be null", assertThrows(NullPointerException::class.java) { AdapterHolder(null as TextView?) }.message)
    }

    @Test fun cacheStateAndAction() {
        // Starts from AdapterHolder(4), applies the states in order and returns whichever state
        // ends up current.
        fun run(vararg s: CacheState) = AdapterHolder(4).apply { s.forEach { updateState(it) } }.currentState()
        val (v3, v4, f) = listOf(ValueState(3), ValueState(4), FinalState())
        assertSame(EmptyState, run())
        // An error then ValueState(3) keeps 3 even after ValueState(2); 3 then 4 ends at 4; once
        // FinalState is reached, a later ValueState(4) does not replace it.
        assertEquals(listOf(v3, v4, f), listOf(run(ErrorState(), v3, ValueState(2)), run(v3, v4), run(ErrorState(), f, v4)))
        // A holder built from a function passes the action to that function and returns its
        // result.
        Action().let { assertSame(it, AdapterHolder({ a: Action -> a }).handle(it)) }
    }

    @Test fun handlerMapOrLatch() {
        // Code 23 yields a Handler on the main looper whose private mAsynchronous field must be
        // true.
        val h = AdapterHolder(23).target as Handler
        assertSame(main, h.looper)
        assertTrue(Handler::class.java.getDeclaredField("mAsynchronous").apply { isAccessible = true }.getBoolean(h))
        assertTrue(AdapterHolder(10).target is HashMap<*, *>)
        // With code 0 the target is a CountDownLatch, which success, failure and cancellation each
        // count down to zero.
        for (fire in listOf<(AdapterHolder) -> Unit>({ it.onSuccess(1) }, { it.onFailure(Exception()) }, { it.onCanceled() })) {
            assertEquals(0L, (AdapterHolder(0).also(fire).target as java.util.concurrent.CountDownLatch).count)
        }
    }

    @Test fun taskResumesContinuation() {
        // Suspends a cancellable coroutine that the holder resumes from the task: a result resumes
        // with the value, an exception is thrown from the await, and a cancelled task cancels the
        // coroutine.
        fun await(t: Task<Any>) = runCatching { runBlocking { suspendCancellableCoroutine<Any?> { AdapterHolder(it).onComplete(t) } } }
        assertEquals("r", await(Tasks.forResult("r")).getOrNull())
        assertEquals("bad", await(Tasks.forException(Exception("bad"))).exceptionOrNull()!!.message)
        assertTrue(await(Tasks.forCanceled()).exceptionOrNull() is CancellationException)
    }

    @Test fun videoFrames() {
        val events = VideoEvents(Handler(main))
        // A VideoEvents with a null handler drops its events, so only the player's event reaches
        // the log.
        val (player, quiet) = listOf(events, VideoEvents(null)).map { VideoRenderer("s", it) }
        AdapterHolder(player).run { onFirstFrameRendered(); onFrameDropped() }
        AdapterHolder(quiet).onFirstFrameRendered()
        // Events are posted to the main looper and arrive only once it is idled.
        shadowOf(main).idle()
        assertEquals(listOf("s", 3), events.calls.single().slice(listOf(0, 2)))
        // Both renderers still mark the first frame, and the dropped-frame count reaches 1.
        assertEquals(listOf(true, true, 1), listOf(player.firstFrameRendered, quiet.firstFrameRendered, player.droppedFrames))
    }

    @Test fun hoverPostsNextMenu() {
        val handler = Handler(main)
        fun posted(m: MenuModel) = handler.hasMessages(0, m)
        val (m1, m2, unknown) = List(3) { MenuModel() }
        val h = AdapterHolder(CascadingPopup(handler, listOf(MenuInfo(m1), MenuInfo(m2))))
        val item = MenuItemModel()
        // A model that is not in the popup's list posts nothing.
        h.onHoverEnter(unknown, item)
        assertFalse(posted(unknown))
        h.onHoverEnter(m1, item)
        // Leaving a different menu does not remove m1's pending post; only leaving m1 itself does,
        // and entering m2 replaces it.
        h.onHoverExit(m2, item)
        assertTrue(posted(m1))
        h.onHoverExit(m1, item)
        assertFalse(posted(m1))
        h.onHoverEnter(m1, item)
        h.onHoverEnter(m2, item)
        assertFalse(posted(m1))
        fun idle(ms: Long) = shadowOf(main).idleFor(java.time.Duration.ofMillis(ms)).let { item.calls.toList() }
        // The hover post is delayed 200 ms: nothing runs after 199 ms, and one more millisecond
        // delivers ["hover", null, m2] to the item.
        assertEquals(listOf(listOf(), listOf(listOf("hover", null, m2))), listOf(idle(199), idle(1)))
    }

    @Test fun defaultPort() {
        fun port(s: Thread.State) = AdapterHolder(Endpoint(s)).defaultPort()
        // NEW maps to 443 and RUNNABLE to 80; a state such as BLOCKED fails an assertion instead.
        assertEquals(listOf(443, 80), listOf(port(NEW), port(RUNNABLE)))
        assertThrows(AssertionError::class.java) { port(BLOCKED) }
    }

    @Test fun fileChannel() {
        val pfd = ParcelFileDescriptor.open(File.createTempFile("tmp", null).apply { writeText("abc") }, parseMode("r"))
        // The temp file holds "abc", so the channel size is 3.
        assertEquals(3L, AdapterHolder(pfd).getChannel().size())
        // A stat size of -1 marks the descriptor as not a regular file; the holder must close it
        // before throwing.
        val pipe = object : ParcelFileDescriptor(pfd) { var closed = false; override fun getStatSize() = -1L; override fun close() { closed = true } }
        val e = assertThrows(IllegalArgumentException::class.java) { AdapterHolder(pipe).getChannel() }
        assertEquals("Not a file: $pipe" to true, e.message to pipe.closed)
    }

    @OptIn(ExperimentalStdlibApi::class)
    @Test fun enumMap() {
        // construct builds an empty EnumMap from the parameterized type, while both String and a
        // wildcard EnumMap are refused with JsonTypeException.
        val map = AdapterHolder(typeOf<EnumMap<Thread.State, Int>>().javaType).construct() as EnumMap<Thread.State, Int>
        assertTrue(map.isEmpty())
        map[NEW] = 1
        for (t in listOf(String::class.java, typeOf<EnumMap<*, *>>().javaType)) {
            assertEquals("Invalid EnumMap type: $t", assertThrows(JsonTypeException::class.java) { AdapterHolder(t).construct() }.message)
        }
    }

    @Test fun timerFinish() {
        val told = mutableListOf<DismissType>()
        val callbacks = object : MessageCallbacks { override fun onDismissed(type: DismissType) { told += type } }
        val display = MessageDisplay().apply { currentMessage = "m"; this.callbacks = callbacks }
        val h = AdapterHolder(DisplayTimerListener(display, "host"))
        h.onFinish()
        // After the first finish, both the current message and the callbacks are cleared.
        assertNull(display.currentMessage ?: display.callbacks)
        h.apply { display.callbacks = callbacks }.onFinish()
        // Across both finishes the callbacks hear AUTO once, and the display's second recorded
        // call is a dismiss carrying the host.
        assertEquals(listOf(DismissType.AUTO) to listOf("dismiss", "host"), told to display.calls[1])
    }

    @Test fun connectivityCheck() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val result = PluginResult()
        for (m in listOf("check", "x")) AdapterHolder(ConnectivityHelper(cm)).onMethodCall(ChannelCall(m), result)
        // The shared result collects both answers in order: "check" succeeds with ["mobile"], and
        // any other method is notImplemented.
        assertEquals(listOf(listOf("success", listOf("mobile")), listOf("notImplemented")), result.calls)
    }

    @Test fun downloadWritesOrFails() {
        // Each job writes into a fresh temp file with 1000 bytes already counted.
        fun job() = DownloadTask(File.createTempFile("tmp", null), 1000)
        val (j, body) = job() to ByteArray(9000) { it.toByte() }
        AdapterHolder(j).rk(fFV_2(), Pa_2(true, AXL(9000, body.inputStream())))
        // The total is the 1000 already present plus the 9000 body bytes, and the body lands at
        // offsets 1000 to 10000.
        assertEquals(10000L, j.totalLength)
        assertArrayEquals(body, j.targetFile.readBytes().copyOfRange(1000, 10000))
        assertEquals(listOf("finish"), j.calls.single())
        // Closing the output first makes the write fail with 30001.
        val closed = job().apply { output.close() }
        AdapterHolder(closed).rk(fFV_2(), Pa_2(true, AXL(9000, body.inputStream())))
        assertEquals(listOf("fail", 30001), closed.calls.single().take(2))
        // The rows cover no response, a successful response without a body, a body that throws
        // while being read, a transport IOException, and an unsuccessful 404 whose code and
        // message pass straight through.
        for ((r, want) in listOf(null to listOf(30002), Pa_2(true, null) to listOf(30003),
            Pa_2(true, AXL(5, object : InputStream() { override fun read(): Int = throw IOException("boom") })) to listOf(30001, "boom"), IOException("down") to listOf(30000, "down"),
            Pa_2(false, null, 404, "nf") to listOf(404, "nf"))) {
            val h = AdapterHolder(job())
            // rk is overloaded for an IOException and for a response, so the cast chooses which
            // overload is called.
            if (r is IOException) h.rk(fFV_2(), r) else h.rk(fFV_2(), r as Pa_2?)
            assertEquals(listOf("fail") + want, (h.target as DownloadTask).calls[0].take(want.size + 1))
        }
    }

    @Test fun messageTestAndDialKeys() {
        val (buffer, reply, sink) = Triple(java.nio.ByteBuffer.allocate(1), BinaryReply(), MessageSink())
        AdapterHolder(sink).onMessage(buffer, reply)
        // The buffer passes through BinaryCodec before the sink receives it together with the
        // reply.
        assertSame(buffer, BinaryCodec.calls.last()[1])
        assertEquals(listOf("onMessage", buffer, reply), sink.calls.single())
        // A holder built from "a" accepts "a" and rejects "b".
        assertEquals(listOf(true, false), listOf("a", "b").map { AdapterHolder("a").test(it) })
        // Digits, '#' and '*' are dial keys, while '/' and ':', the characters just before '0' and
        // just after '9', are not.
        assertEquals(listOf(true, true, true, true, false, false), "09#*/:".map { AdapterHolder.isDialKey(it.code) })
    }
}
