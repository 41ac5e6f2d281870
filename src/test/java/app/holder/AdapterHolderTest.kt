package app.holder

import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.widget.TextView
import audio.AudioSpec
import cache.*
import callback.MessageCallbacks
import channel.BinaryCodec
import channel.ChannelCall
import com.bytedance.sdk.component.fFV.rk.AXL
import com.bytedance.sdk.component.fFV.rk.Pa_2
import com.bytedance.sdk.component.fFV.rk.fFV_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import connectivity.ConnectivityHelper
import dispatch.VideoEvents
import display.DisplayTimerListener
import display.MessageDisplay
import download.DownloadTask
import host.MessageSink
import json.JsonTypeException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import menu.*
import messaging.DismissType
import net.Endpoint
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import plugin.PluginResult
import reply.BinaryReply
import text.TextViewHelper
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.time.Duration
import java.util.EnumMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@RunWith(RobolectricTestRunner::class)
class AdapterHolderTest {
    private val main = Looper.getMainLooper()

    @Test fun audioAttributesAndTextView() {
        val a = AdapterHolder(AudioSpec(2, 1, 5)).target as AudioAttributes
        assertEquals(listOf(2, 1, 5), listOf(a.contentType, a.flags, a.usage))
        val view = TextView(RuntimeEnvironment.getApplication())
        assertSame(view, (AdapterHolder(view).target as TextViewHelper).textView)
        val e = assertThrows(NullPointerException::class.java) { AdapterHolder(null as TextView?) }
        assertEquals("textView cannot be null", e.message)
    }

    @Test fun cacheStateMergesAndActionsAskTheFunction() {
        fun run(vararg s: CacheState) = AdapterHolder(4).apply { s.forEach { updateState(it) } }.currentState()
        val (v3, v4, f) = listOf(ValueState(3), ValueState(4), FinalState())
        assertSame(EmptyState, run())
        assertEquals(listOf(v3, v4, f), listOf(run(ErrorState(), v3, ValueState(2)), run(v3, v4), run(ErrorState(), f, v4)))
        val action = Action()
        assertSame(action, AdapterHolder({ a: Action -> a }).handle(action))
    }

    @Test fun handlerAndMapTargets() {
        val handler = AdapterHolder(23).target as Handler
        assertSame(main, handler.looper)
        assertTrue(Handler::class.java.getDeclaredField("mAsynchronous").apply { isAccessible = true }.getBoolean(handler))
        assertTrue(AdapterHolder(10).target is HashMap<*, *>)
    }

    @Test fun anyTaskOutcomeReleasesLatch() {
        for (fire in listOf<(AdapterHolder) -> Unit>({ it.onSuccess(1) }, { it.onFailure(Exception()) }, { it.onCanceled() })) {
            val h = AdapterHolder(0).also(fire)
            assertEquals(0L, (h.target as CountDownLatch).count)
        }
    }

    @Test fun completedTaskResumesContinuation() {
        fun await(t: Task<Any>) = runCatching { runBlocking { suspendCancellableCoroutine<Any?> { AdapterHolder(it).onComplete(t) } } }
        assertEquals("r", await(Tasks.forResult("r")).getOrNull())
        assertEquals("bad", await(Tasks.forException(IllegalStateException("bad"))).exceptionOrNull()!!.message)
        assertTrue(await(Tasks.forCanceled()).exceptionOrNull() is CancellationException)
    }

    @Test fun videoRendererFrames() {
        val events = VideoEvents(Handler(main))
        val player = VideoRenderer("s", events)
        AdapterHolder(player).run { onFirstFrameRendered(); onFrameDropped() }
        shadowOf(main).idle()
        assertEquals(listOf("s", 3), events.calls.single().slice(listOf(0, 2)))
        assertTrue(player.firstFrameRendered)
        assertEquals(1, player.droppedFrames)
        val quiet = VideoRenderer("s", VideoEvents(null))
        AdapterHolder(quiet).onFirstFrameRendered()
        assertTrue(quiet.firstFrameRendered)
    }

    @Test fun hoverPostsNextMenuUnderToken() {
        val handler = Handler(main)
        val (m1, m2, unknown) = List(3) { MenuModel() }
        val h = AdapterHolder(CascadingPopup(handler, listOf(MenuInfo(m1), MenuInfo(m2))))
        val item = MenuItemModel()
        h.onHoverEnter(unknown, item)
        assertFalse(handler.hasMessages(0, unknown))
        h.onHoverEnter(m1, item)
        h.onHoverExit(m2, item)
        assertTrue(handler.hasMessages(0, m1))
        h.onHoverEnter(m2, item)
        assertFalse(handler.hasMessages(0, m1))
        shadowOf(main).idleFor(Duration.ofMillis(199))
        assertTrue(item.calls.isEmpty())
        shadowOf(main).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("hover", null, m2), item.calls.single())
        h.onHoverEnter(m1, item)
        h.onHoverExit(m1, item)
        assertFalse(handler.hasMessages(0, m1))
    }

    @Test fun defaultPortByOrdinal() {
        fun port(s: Thread.State) = AdapterHolder(Endpoint(s)).defaultPort()
        assertEquals(listOf(443, 80), listOf(port(Thread.State.NEW), port(Thread.State.RUNNABLE)))
        assertThrows(AssertionError::class.java) { port(Thread.State.BLOCKED) }
    }

    @Test fun fileChannelOnlyForFiles() {
        val f = File.createTempFile("tmp", null).apply { writeText("abc") }
        val pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
        assertEquals(3L, AdapterHolder(pfd).getChannel().size())
        val pipe = object : ParcelFileDescriptor(pfd) {
            var closed = false
            override fun getStatSize() = -1L
            override fun close() { closed = true }
        }
        val e = assertThrows(IllegalArgumentException::class.java) { AdapterHolder(pipe).getChannel() }
        assertEquals("Not a file: $pipe", e.message)
        assertTrue(pipe.closed)
    }

    @OptIn(ExperimentalStdlibApi::class)
    @Test fun enumMapFactory() {
        @Suppress("UNCHECKED_CAST")
        val map = AdapterHolder(typeOf<EnumMap<Thread.State, Int>>().javaType).construct() as EnumMap<Thread.State, Int>
        assertTrue(map.isEmpty())
        map[Thread.State.NEW] = 1
        for (t in listOf<Type>(String::class.java, typeOf<EnumMap<*, *>>().javaType)) {
            val e = assertThrows(JsonTypeException::class.java) { AdapterHolder(t).construct() }
            assertEquals("Invalid EnumMap type: $t", e.message)
        }
    }

    @Test fun timerFinishDismissesMessage() {
        val told = mutableListOf<DismissType>()
        val callbacks = object : MessageCallbacks { override fun onDismissed(type: DismissType) { told += type } }
        val display = MessageDisplay().apply { currentMessage = "m"; this.callbacks = callbacks }
        val h = AdapterHolder(DisplayTimerListener(display, "host"))
        h.onFinish()
        assertEquals(listOf(DismissType.AUTO), told)
        assertNull(display.currentMessage ?: display.callbacks)
        display.callbacks = callbacks
        h.onFinish()
        assertEquals(1, told.size)
        assertEquals(listOf("dismiss", "host"), display.calls[1])
    }

    @Test fun connectivityCheck() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val result = PluginResult()
        AdapterHolder(ConnectivityHelper(cm)).run { onMethodCall(ChannelCall("check"), result); onMethodCall(ChannelCall("x"), result) }
        assertEquals(listOf(listOf("success", listOf("wifi")), listOf("notImplemented")), result.calls)
    }

    private fun job() = File.createTempFile("tmp", null).let { DownloadTask(RandomAccessFile(it, "rw"), it, 1000) }

    @Test fun downloadWritesBodyAtOffset() {
        val body = ByteArray(9000) { it.toByte() }
        val j = job()
        AdapterHolder(j).rk(fFV_2(), Pa_2(true, AXL(9000, body.inputStream())))
        assertEquals(10000L, j.totalLength)
        assertArrayEquals(body, j.targetFile.readBytes().copyOfRange(1000, 10000))
        assertEquals(listOf("finish"), j.calls.single())
    }

    @Test fun downloadFailureCodes() {
        val broken = object : InputStream() { override fun read(): Int = throw IOException("boom") }
        val cases = listOf<Pair<(AdapterHolder) -> Unit, List<Any?>>>(
            { h: AdapterHolder -> h.rk(fFV_2(), null) } to listOf(30002, "response is empty"),
            { h: AdapterHolder -> h.rk(fFV_2(), Pa_2(true, null)) } to listOf(30003, "input_stream is empty"),
            { h: AdapterHolder -> h.rk(fFV_2(), Pa_2(true, AXL(5, broken))) } to listOf(30001, "boom"),
            { h: AdapterHolder -> h.rk(fFV_2(), IOException("down")) } to listOf(30000, "down"),
            { h: AdapterHolder -> h.rk(fFV_2(), Pa_2(false, null, 404, "nf")) } to listOf(404, "nf"))
        for ((act, want) in cases) {
            val j = job().also { act(AdapterHolder(it)) }
            assertEquals(listOf("fail") + want, j.calls[0])
        }
    }

    @Test fun messageMatchAndDialKeys() {
        val buffer = ByteBuffer.allocate(1)
        AdapterHolder(MessageSink()).onMessage(buffer, BinaryReply())
        assertSame(buffer, BinaryCodec.calls.last()[1])
        assertEquals(listOf(true, false), listOf("a", "b").map { AdapterHolder("a").test(it) })
        assertEquals(listOf(true, true, true, true, false, false), "09#*/:".map { AdapterHolder.isDialKey(it.code) })
    }
}
