/*
 * Routes callbacks from many unrelated interfaces to one untyped target and one shared boolean,
 * casting the target to whatever type each method needs: a StringBuilder, SparseBooleanArray,
 * MessageListener, ToolbarMenuHost, PendingKeyEvent, OutputWriter, map, Handler, EventTransport or
 * ParserFactory. The constructor picked decides which methods can work, because a call whose cast
 * does not match the target throws ClassCastException. The busy flag means something different on
 * each path: it marks the first item of a joined list, blocks messages after close or failure,
 * guards against re-entry, allows a build or callback only once, or selects extractor options.
 */
package app.ads.media

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.KeyEvent

import androidx.appcompat.widget.ActionMenuView

import chunk.BundledExtractor

import com.google.android.gms.internal.play_billing.zzlk

import delivery.EventTransport

import descriptors.Descriptor

import extractor.ContainerExtractor
import extractor.TrackListener

import indexing.IndexConsumer
import indexing.IndexSource

import input.KeyEventDispatcher

import java.io.Closeable
import java.util.ArrayList
import java.util.Objects

import jpeg.JpegExtractor

import keyboard.PendingKeyEvent

import menu.MenuCallback
import menu.MenuModel

import player.Flags
import player.MimeTypeUtil
import player.TrackFormat

import png.PngExtractor

import resources.RecycleCallback
import resources.RecyclableResource

import scheduling.ScheduleCallback

import stream.MessageListener
import stream.MessageSource
import stream.StreamUtil

import subtitle.ParserFactory

import toolbar.ToolbarMenuHost

import transport.LogEvent
import transport.Priority

import values.ValueNode

import visitors.PropertyVisitor

import writer.OutputWriter

open class CallbackDispatcher() : IndexConsumer, PropertyVisitor, MessageListener, MenuCallback {
    /**
     * Untyped on purpose; each method casts it to the one type that method needs.
     */
    var target: Any? = null
    /**
     * Its meaning depends on which methods are used on this instance; see each method.
     */
    var busy: Boolean = false

    constructor(initialTarget: Any?) : this() {
        target = initialTarget
        // Starting busy makes the first accept call append no separator.
        busy = true
    }
    override fun onClosed(flag: Boolean) {
        // Setting busy here makes later onMessages calls close their source instead of forwarding
        // it.
        busy = true
        (target as MessageListener).onClosed(flag)
    }
    /**
     * Joins indexes with ", ": on an instance built with busy true, indexes 3, 5 and 7 give "3, 5,
     * 7". If busy starts false, the first index gets a leading separator.
     */
    override fun accept(source: IndexSource, index: Int) {
        if (busy) {
            busy = false
        } else {
            (target as StringBuilder).append(", ")
        }
        (target as StringBuilder).append(index)
    }
    override fun onMenuClosed(menu: MenuModel, closeAll: Boolean) {
        // Returns early on a nested call made while a close is already running.
        if (busy) return
        busy = true
        val menuHost = target as ToolbarMenuHost
        val menuView: ActionMenuView? = menuHost.actionBar.toolbar.menuView
        
        if (menuView != null) {
            val presenter = menuView.u
            if (presenter != null) {
                // Hides the overflow menu, then dismisses its popup window if it is still showing.
                presenter.hideOverflowMenu()
                val popup = presenter.overflowPopup
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.popupWindow.dismiss()
                    }
                }
            }
        }
        // The window callback is told only after the toolbar menu views are closed.
        menuHost.windowCallback.onPanelClosed(108, menu)
        busy = false
    }

    fun putFlag(key: Int) {
        // Flags may be added only before build, because build sets busy.
        util.Checks.checkState(!busy)
        (target as SparseBooleanArray).append(key, true)
    }
    override fun onMessages(source: MessageSource) {
        // Once closed, late messages are discarded instead of being forwarded
        if (busy) {
            if (source is Closeable) {
                StreamUtil.closeQuietly(source)
            }
            return
        }
        (target as MessageListener).onMessages(source)
    }
    /**
     * One-shot: a second build call fails the state check. The array is passed to Flags as it is.
     */
    fun build(): Flags {
        util.Checks.checkState(!busy)
        busy = true
        return Flags(target as SparseBooleanArray)
    }
    constructor(initialBusy: Boolean, comparable: Comparable<*>?) : this() {
        busy = initialBusy
        target = comparable
    }

    constructor(initialTarget: Any?, flag: Boolean) : this() {
        // The flag argument is not read, so busy stays false.
        target = initialTarget
    }
    /**
     * Picks an extractor by MIME type. Text types need busy; WebM and Matroska are matched by
     * prefix, and JPEG and PNG only by exact string. Anything else goes to FlaggedExtractor.
     */
    fun createExtractorFor(trackType: Int, format: TrackFormat, withFlag: Boolean, list: ArrayList<*>?, sink: TrackListener?): BundledExtractor? {
        val mimeType = format.mimeType
        var containerExtractor: ContainerExtractor = if (MimeTypeUtil.isTextType(mimeType)) {
            // When busy is false, text formats get no extractor, and the caller receives null.
            if (!busy) return null
            subtitle.TextTrackExtractor((target as ParserFactory).create(format), format)
        } else if (mimeType != null &&
            (
                mimeType.startsWith("video/webm") ||
                    mimeType.startsWith("audio/webm") ||
                    mimeType.startsWith("application/webm") ||
                    mimeType.startsWith("video/x-matroska") ||
                    mimeType.startsWith("audio/x-matroska") ||
                    mimeType.startsWith("application/x-matroska")
                )
        ) {
            mkv.MatroskaExtractor(if (!busy) 3 else 1, target as ParserFactory)
        } else if (Objects.equals(mimeType, "image/jpeg")) {
            JpegExtractor(1)
        } else if (Objects.equals(mimeType, "image/png")) {
            PngExtractor(1)
        } else {
            // Example: withFlag true and busy false give 4 or 32 = 36; withFlag false and busy
            // true give 0.
            var flags = if (withFlag) 4 else 0
            if (!busy) flags = flags or 32
            fallback.FlaggedExtractor(target as ParserFactory, flags, null, null, list, sink)
        }
        // Wrap the remaining non-text extractors so their text tracks are transcoded
        if (busy && !MimeTypeUtil.isTextType(mimeType) && containerExtractor.unwrap() !is fallback.FlaggedExtractor && containerExtractor.unwrap() !is mkv.MatroskaExtractor) {
            containerExtractor = subtitle.TranscodingExtractor(containerExtractor, target as ParserFactory)
        }
        // The chosen extractor, wrapped or not, is bundled with the track type and format it was
        // made for.
        return BundledExtractor(containerExtractor, trackType, format)
    }

    fun markBusy() {
        busy = true
    }

    fun markIdle() {
        busy = false
    }

    fun resetBusy() {
        busy = false
    }
    override fun onProgress(count: Int) {
        (target as MessageListener).onProgress(count)
    }
    override fun onMenuOpened(menu: MenuModel): Boolean {
        val menuHost = target as ToolbarMenuHost
        menuHost.windowCallback.onMenuOpened(108, menu)
        return true
    }
    override fun onFailure(e: Throwable) {
        // After a failure, later messages are closed and dropped just as they are after onClosed.
        busy = true
        (target as MessageListener).onFailure(e)
    }

    /**
     * Each instance answers for one handler, and the PendingKeyEvent is shared by all handlers.
     * With pendingCount 2, false then false brings it to 0 and the event is redispatched; a true
     * answer from either handler stops the redispatch.
     */
    fun onKeyEventHandled(handled: Boolean) {
        if (busy) {
            throw IllegalStateException("The onKeyEventHandledCallback should be called exactly once.")
        }
        busy = true
        val pending = target as PendingKeyEvent
        val remaining = pending.pendingCount - 1
        pending.pendingCount = remaining
        // OR-ing with the stored value means one true answer stays true for all later handlers.
        val eventHandled = handled || pending.handled
        pending.handled = eventHandled
        // Redispatch only after every handler answered and none consumed the event
        if (remaining == 0 && !eventHandled) {
            val dispatcher = pending.dispatcher as KeyEventDispatcher
            dispatcher.redispatch(pending.event as KeyEvent)
        }
    }

    /**
     * Byte, Int and Short values are sign-extended to Long and written through writeLong, so byte
     * -1 is written as -1L.
     */
    fun writeByte(b: Byte) {
        val writer = target as OutputWriter
        writer.writeLong(b.toLong())
    }

    fun writeChar(c: Char) {
        val writer = target as OutputWriter
        writer.writeChar(c)
    }

    fun writeInt(i: Int) {
        val writer = target as OutputWriter
        writer.writeLong(i.toLong())
    }

    fun writeLong2(l: Long) {
        val writer = target as OutputWriter
        writer.writeLong(l)
    }

    fun writeString(v: String) {
        val writer = target as OutputWriter
        writer.writeString(v)
    }

    fun writeShort(s: Short) {
        val writer = target as OutputWriter
        writer.writeLong(s.toLong())
    }

    /**
     * Stores the node, resolved with the current busy value, under the descriptor's name. A
     * repeated name overwrites the earlier entry.
     */
    override fun visitProperty(descriptor: Descriptor, data: Any?, extra: Any?): Any? {
        val node = data as ValueNode
        val v = extra as Void?
        val name = descriptor.name()
        val value = node.resolve(busy)
        (target as MutableMap<Any?, Any?>)[name] = value
        return null
    }
    /**
     * Kind 13 gives the target used by putFlag and build; any other kind gives a main-looper
     * Handler for dispatchOrPost. busy starts false.
     */
    constructor(kind: Int) : this() {
        target = when (kind) {
            13 -> SparseBooleanArray()
            else -> {
                Handler(Looper.getMainLooper(), RecycleCallback())
            }
        }
    }

    fun writeUtf8(value: String) {
        val writer = target as OutputWriter
        writer.writeUtf8(value)
    }
    /**
     * Monitors are reentrant, so a recycle that calls back into this method on the same thread
     * gets in, sees busy and posts message 1 instead of recursing.
     */
    @Synchronized
    fun dispatchOrPost(resource: RecyclableResource, deferred: Boolean) {
        // A nested or deferred request is posted to the main thread instead of running inline
        if (busy || deferred) {
            (target as Handler).obtainMessage(1, resource).sendToTarget()
        } else {
            busy = true
            resource.recycle()
            busy = false
        }
    }

    fun markReady() {
        busy = false
    }

    fun onStart() {
    }

    fun onStop() {
    }

    fun logBillingEvent(entry: zzlk) {
        // On this path busy means setup failed, so events are dropped with a log line.
        if (busy) {
            com.google.android.gms.internal.play_billing.zze.zzl("BillingLogger", "Skipping logging since initialization failed.")
            return
        }

        // Any Throwable from the cast or from send is caught and only logged, so billing logging
        // never throws to the caller.
        try {
            val logger = target as EventTransport
            logger.send(
                LogEvent(
                    entry,
                    Priority.DEFAULT,
                    null,
                ),
                ScheduleCallback(22),
            )
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.zze.zzl("BillingLogger", "logging failed.")
        }
    }
}
