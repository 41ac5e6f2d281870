/*
 * Robolectric tests of CallbackDispatcher built from different argument sets; each test wraps a
 * recording fake or shadow and asserts what reaches it: joined indexes, single-use flags, relayed
 * messages, menu callbacks, extractors by mime type, key-event replies, written values, visited
 * properties, deferred runs and billing logs.
 */
package app.ads.media

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.*
import com.google.android.gms.internal.play_billing.zzlk
import delivery.EventTransport
import input.KeyEventDispatcher
import keyboard.PendingKeyEvent
import mkv.MatroskaExtractor
import menu.MenuModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import subtitle.*
import resources.RecyclableResource
import stream.*
import toolbar.*
import toolbar.ToolbarMenuHost.*
import transport.*
import writer.OutputWriter
import java.io.Closeable

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * Separators only go between entries, so 3, 5 and 7 give "3, 5, 7" with no trailing comma.
     */
    @Test fun indexListJoinsWithCommas() {
        val sb = StringBuilder()
        val d = CallbackDispatcher(sb)
        listOf(3, 5, 7).forEach { d.accept(object : indexing.IndexSource {}, it) }
        assertEquals("3, 5, 7", sb.toString())
    }

    /**
     * The built set holds exactly flags 2 and 9; after build, both putFlag and a second build
     * throw IllegalStateException.
     */
    @Test fun flagBuilderIsSingleUse() {
        val d = CallbackDispatcher(13)
        d.putFlag(2); d.putFlag(9)
        val flags = d.build().flags
        assertTrue(flags[2] && flags[9] && flags.size() == 2)
        assertThrows(IllegalStateException::class.java) { d.putFlag(1) }
        assertThrows(IllegalStateException::class.java) { d.build() }
    }

    class Src(var closed: Boolean = false) : MessageSource, Closeable {
        override fun close() { closed = true }
    }

    /**
     * Runs once closing by onClosed(true) and once by onFailure: earlier events reach the listener
     * in order, the close is recorded last, and a source arriving after it is closed, not
     * forwarded.
     */
    @Test fun relayForwardsUntilClosedOrFailed() {
        for (closer in listOf<(CallbackDispatcher) -> Unit>({ it.onClosed(true) }, { it.onFailure(Exception()) })) {
            val got = mutableListOf<Any>()
            val d = CallbackDispatcher(object : MessageListener {
                override fun onMessages(source: MessageSource) { got += source }
                override fun onProgress(count: Int) { got += count }
                override fun onClosed(flag: Boolean) { got += flag }
                override fun onFailure(e: Throwable) { got += e }
            }, false)
            val first = Src(); val late = Src()
            d.onMessages(first); d.onProgress(4); closer(d); d.onMessages(late)
            assertEquals(listOf<Any>(first, 4), got.dropLast(1))
            assertTrue(late.closed)
        }
    }

    /**
     * The panel callback calls onMenuClosed again from inside onMenuClosed, yet the window sees
     * feature 108 opened once and closed once, and the overflow presenter and popup end hidden.
     */
    @Test fun toolbarMenuOpensAndCloses() {
        val menu = MenuModel()
        val calls = mutableListOf<String>()
        val popup = ActionMenuPresenter.OverflowPopup(true)
        val presenter = ActionMenuPresenter(popup)
        lateinit var d: CallbackDispatcher
        val cb = object : WindowCallback {
            override fun onMenuOpened(featureId: Int, menu: MenuModel) = calls.add("open $featureId")
            override fun onPanelClosed(featureId: Int, menu: MenuModel) {
                calls += "closed $featureId"
                d.onMenuClosed(menu, true)
            }
        }
        d = CallbackDispatcher(ToolbarMenuHost(ActionBar(Toolbar(ActionMenuView(presenter))), cb), false)
        assertTrue(d.onMenuOpened(menu))
        d.onMenuClosed(menu, true)
        assertEquals(listOf("open 108", "closed 108"), calls)
        assertTrue(!presenter.overflowShown && !popup.isShowing())
    }

    /**
     * x gives track 2 a parser factory returning "p". WebVTT gets an extractor only when busy;
     * webm and x-matroska give Matroska flags 1 and 3; mp4 with the flag gives 36, or 4 when busy;
     * a busy PNG is wrapped for transcoding.
     */
    @Test fun extractorByMimeType() {
        fun x(mime: String, busy: Boolean, flag: Boolean = false) = CallbackDispatcher(busy, null)
            .apply { target = ParserFactory { "p" } }.createExtractorFor(2, player.TrackFormat(mime), flag, null, null)?.extractor
        assertNull(x("text/vtt", false))
        assertEquals("p", (x("text/vtt", true) as TextTrackExtractor).parser)
        assertEquals(1, (x("video/webm", true) as MatroskaExtractor).flags)
        assertEquals(3, (x("audio/x-matroska", false) as MatroskaExtractor).flags)
        assertTrue(x("image/jpeg", false) is jpeg.JpegExtractor)
        assertTrue(x("image/png", false) is png.PngExtractor)
        assertEquals(36, (x("video/mp4", false, true) as fallback.FlaggedExtractor).flags)
        assertEquals(4, (x("video/mp4", true, true) as fallback.FlaggedExtractor).flags)
        assertTrue((x("image/png", true) as TranscodingExtractor).inner is png.PngExtractor)
    }

    /**
     * A dispatcher answers once and a second answer throws. After one decline on a count of 2 the
     * view has seen nothing; after a second decline and a handled reply on a count of 1 it has
     * seen the event once.
     */
    @Test fun keyEventRedispatchedOnceAllDecline() {
        val seen = mutableListOf<KeyEvent>()
        val view = View(RuntimeEnvironment.getApplication()).apply { setOnKeyListener { _, _, e -> seen.add(e) } }
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)
        val p = PendingKeyEvent(2, event, KeyEventDispatcher(view))
        val d = CallbackDispatcher(p, false)
        d.onKeyEventHandled(false)
        assertEquals("The onKeyEventHandledCallback should be called exactly once.",
            assertThrows(IllegalStateException::class.java) { d.onKeyEventHandled(false) }.message)
        assertTrue(seen.isEmpty())
        CallbackDispatcher(p, false).onKeyEventHandled(false)
        CallbackDispatcher(PendingKeyEvent(1, event, p.dispatcher), false).onKeyEventHandled(true)
        assertEquals(listOf(event), seen)
    }

    /**
     * Byte, short and int reach the writer widened to Long with their sign, so -1 stays -1L; chars
     * and strings pass unchanged.
     */
    @Test fun writerSignExtendsAndHandsOn() {
        val w = OutputWriter()
        CallbackDispatcher(w).apply {
            writeByte((-1).toByte()); writeShort((-2).toShort()); writeInt(-3); writeLong2(4L)
            writeChar('c'); writeString("s"); writeUtf8("u")
        }
        assertEquals(listOf<Any>(-1L, -2L, -3L, 4L, 'c', "s", "u"), w.written)
    }

    /**
     * The value node is resolved with true, and its result is stored under the key the first
     * lambda returns.
     */
    @Test fun visitorPutsResolvedValue() {
        val map = mutableMapOf<Any?, Any?>()
        CallbackDispatcher(map).visitProperty({ "name" }, values.ValueNode { "v$it" }, null)
        assertEquals(mapOf("name" to "vtrue"), map)
    }

    /**
     * outer runs inline; inner, issued while outer runs, and the true dispatch are both posted,
     * and idling the main looper runs them in posting order.
     */
    @Test fun recyclerRunsInlineOrPosts() {
        val d = CallbackDispatcher(0)
        val log = mutableListOf<String>()
        val inner = RecyclableResource { log += "inner" }
        d.dispatchOrPost({ log += "outer"; d.dispatchOrPost(inner, false) }, false)
        d.dispatchOrPost({ log += "deferred" }, true)
        assertEquals(listOf("outer"), log)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("outer", "inner", "deferred"), log)
    }

    /**
     * Only the first logger sends, at DEFAULT priority; the one-argument one logs that
     * initialization failed, and the throwing transport's failure is caught and logged.
     */
    @Test fun billingLoggerSendsSkipsAndCatches() {
        val entry = zzlk()
        val sent = mutableListOf<LogEvent>()
        CallbackDispatcher(EventTransport { e, _ -> sent += e }, false).logBillingEvent(entry)
        assertEquals(listOf(LogEvent(entry, Priority.DEFAULT, null)), sent)
        CallbackDispatcher(EventTransport { e, _ -> sent += e }).logBillingEvent(entry)
        CallbackDispatcher(EventTransport { _, _ -> error("down") }, false).logBillingEvent(entry)
        assertEquals(1, sent.size)
        assertEquals(listOf("Skipping logging since initialization failed.", "logging failed."),
            ShadowLog.getLogsForTag("BillingLogger").map { it.msg })
    }
}
