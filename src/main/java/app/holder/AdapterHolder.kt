/*
 * Adapts one stored target object to many unrelated callback and factory interfaces: each
 * constructor builds or takes the target, and each override casts it to the one type it needs and
 * hands the work to it. Only the methods that match how the instance was built can run; any other
 * call fails at its cast. The int constructor picks among a state flow, a map, a main-looper
 * handler and a one-count latch, which the cache-state methods and the task listeners then use.
 * The download callbacks copy a response body into the job's output file in 8192-byte blocks and
 * report success or coded failures.
 */
package app.holder

import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import android.widget.TextView

import audio.AudioApi29
import audio.AudioApi32
import audio.AudioSpec

import cache.Action
import cache.ActionHandler
import cache.CacheState
import cache.EmptyState
import cache.ErrorState
import cache.FinalState
import cache.ValueState

import callback.MessageCallbacks

import channel.BinaryCodec
import channel.BinaryHandler
import channel.ChannelCall
import channel.ChannelCallHandler
import channel.ChannelResult

import checks.Precondition

import com.bytedance.sdk.component.fFV.rk.AXL
import com.bytedance.sdk.component.fFV.rk.Pa_2
import com.bytedance.sdk.component.fFV.rk.aAs
import com.bytedance.sdk.component.fFV.rk.fFV_2
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import compat.HandlerApi28

import connectivity.ConnectivityHelper

import construct.ObjectFactory

import dispatch.DispatchTask

import display.DisplayTimerListener

import download.DownloadTask

import enums.EnumOrdinals

import files.ChannelProvider

import flow.ValueFlow
import flow.ValueFlows

import functions.UnaryFunction

import host.MessageSink

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import json.JsonTypeException

import match.Condition

import menu.CascadingPopup
import menu.MenuInfo
import menu.MenuItemModel
import menu.MenuModel

import messaging.DismissType

import net.Endpoint

import plugin.PluginResult

import popup.HoverTask

import reply.BinaryReply

import tasks.PendingContinuation

import text.TextViewHelper

import timing.Logging
import timing.TimerListener

import util.Checks
import util.Platform

import widget.DropDownListener
import widget.HoverListener
import widget.PopupCallback

class AdapterHolder : FrameListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    ActionHandler,
    ChannelCallHandler,
    DropDownListener,
    HoverListener,
    ObjectFactory,
    aAs,
    PopupCallback,
    org.chromium.net.c_2,
    TimerListener,
    OnCompleteListener<Any>,
    ChannelProvider,
    Condition,
    BinaryHandler {
    /**
     * Set once by whichever constructor ran; its runtime type decides which overrides below can
     * work.
     */
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Copies content type, flags and usage from the spec, then applies version-gated settings to
     * the same builder before building, so devices at SDK 32 or later get both calls.
     */
    constructor(spec: AudioSpec) {
        val builder = AudioAttributes.Builder()
            .setContentType(spec.contentType)
            .setFlags(spec.flags)
            .setUsage(spec.usage)
        val sdkInt = Platform.sdkVersion
        if (sdkInt >= Build.VERSION_CODES.Q) {
            AudioApi29.apply(builder, 1)
        }
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            AudioApi32.apply(builder, 0)
        }
        this.target = builder.build()
    }

    constructor(textView: TextView?) {
        // Fails fast on null, before the helper is created.
        Precondition.checkNotNull(textView, "textView cannot be null")
        this.target = TextViewHelper(textView)
    }

    /**
     * Type 4 gives a flow starting at EmptyState, read by currentState and updateState; 10 gives
     * an empty HashMap; 23 gives a main-looper Handler; every other value gives a CountDownLatch.
     */
    constructor(type: Int) {
        this.target = when (type) {
            4 -> {
                ValueFlows.create(EmptyState)
            }
            10 -> {
                HashMap<Any, Any>()
            }
            23 -> {
                val mainLooper = Looper.getMainLooper()
                // Below API 28 the three-argument Handler constructor is reached by reflection;
                // true is passed as its async flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    HandlerApi28.createAsync(mainLooper)
                } else {
                    try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If that constructor cannot be found or called, this falls back to a
                        // plain Handler on the main looper, which loses only the async behaviour.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor is not hidden by the
                        // fallback: unchecked ones are rethrown as they are, and checked ones are
                        // wrapped in RuntimeException.
                        val cause = e.cause
                        when (cause) {
                            is RuntimeException -> throw cause
                            is Error -> throw cause
                            else -> throw RuntimeException(cause)
                        }
                    }
                }
            }
            else -> {
                // Count 1, so a single countDown from onSuccess, onFailure or onCanceled releases
                // any waiter.
                CountDownLatch(1)
            }
        }
    }

    /**
     * Passes the action to the target function and returns its result unchanged.
     */
    override fun handle(input: Action): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as UnaryFunction<Action, Any?>) .invoke( input )
    }

    /**
     * Needs the type-4 flow; reads the current value without changing it.
     */
    fun currentState(): CacheState {
        return (target as ValueFlow) .value as CacheState
    }

    /**
     * Posts a first-frame event, stamped with the elapsed realtime at posting, only when the
     * dispatcher has a handler; the rendered flag is set either way.
     */
    override fun onFirstFrameRendered() {
        val player = target as VideoRenderer
        Checks.checkNotNull( player.surface )
        val surface = player.surface
        val dispatcher = player.eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(DispatchTask(dispatcher, surface, elapsedRealtime, 3))
        }
        player.firstFrameRendered = true
    }

    override fun onMessage(buffer: ByteBuffer, reply: BinaryReply) {
        (target as MessageSink).onMessage(BinaryCodec.decodeMessage(buffer), reply)
    }

    /**
     * Removes only callbacks posted with this menu as their token, which is the pending task that
     * onHoverEnter scheduled for the same menu.
     */
    override fun onHoverExit(token: MenuModel, item: MenuItemModel) {
        val manager = target as CascadingPopup
        manager.handler.removeCallbacksAndMessages(token)
    }

    override fun onHoverEnter(token: MenuModel, item: MenuItemModel) {
        val manager = target as CascadingPopup
        // Clears every pending callback on the shared handler, including those for other menus,
        // before a new task is scheduled.
        manager.handler.removeCallbacksAndMessages(null)
        // Matches by identity; if the menu is not listed, nothing is scheduled.
        val cur = manager.menuInfos.indexOfFirst { (it as MenuInfo).menu === token }
        if (cur != -1) {
            val nextIndex = cur + 1
            // Null when the hovered menu is the last entry, for example cur 2 in a list of size 3.
            val next = if (nextIndex < manager.menuInfos.size) manager.menuInfos[nextIndex] as MenuInfo else null
            // Runs 200 ms from now and is tagged with token so that onHoverExit can cancel it.
            manager.handler.postAtTime(
                HoverTask(this, next, item, token, 8),
                token,
                SystemClock.uptimeMillis() + 200L
            )
        }
    }

    /**
     * Ordinal 0 gives 443 and ordinal 1 gives 80; any other ordinal raises an AssertionError that
     * names the scheme.
     */
    fun defaultPort(): Int {
        val scheme = (target as Endpoint).scheme
        return when (EnumOrdinals.ordinal(scheme)) {
            0 -> 443
            1 -> 80
            else -> throw AssertionError(androidx.datastore.preferences.protobuf.e_2.C(scheme) + " not handled")
        }
    }

    @Throws(IOException::class)
    override fun getChannel(): FileChannel {
        val descriptor = target as ParcelFileDescriptor
        // A stat size of -1 marks a descriptor that is not a regular file; it is closed here
        // before being rejected, so it is not left open.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // Closing the returned channel's stream also closes the descriptor.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    fun updateState(newState: CacheState) {
        // Rereads the value and retries until compareAndSet succeeds, so a concurrent update is
        // never lost. Example: a current ValueState at version 3 and a new state at version 2
        // keeps version 3.
        while (true) {
            val flow = target as ValueFlow
            val current = flow.value
            val cached = current as CacheState
            // Keep terminal states and newer data; replace errors and the initial state
            val next = when (cached) {
                is ErrorState, EmptyState -> newState
                is ValueState -> if (newState.version > cached.version) newState else cached
                is FinalState -> cached
            }
            if (flow.compareAndSet(current, next)) {
                return
            }
        }
    }

    /**
     * Builds an empty EnumMap keyed by the first type argument, so EnumMap<Color, String> gives a
     * map keyed by Color.class; raw types and non-class key arguments fail with code 11.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonTypeException("Invalid EnumMap type: $type", 11)
        }
        val keyType = type.actualTypeArguments[ 0 ]
        if (keyType !is Class<*>) {
            throw JsonTypeException("Invalid EnumMap type: $type", 11)
        }
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Checks the exception before cancellation: a failed task resumes the continuation with
     * failure, a canceled one cancels it with no cause, and any other resumes it with the task
     * result.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.exception != null) {
            val exception = task.exception
            @Suppress("UNCHECKED_CAST")
            (target as PendingContinuation<Any?>).resumeWith(Result.failure(exception!!))
        } else if (task.isCanceled) {
            @Suppress("UNCHECKED_CAST")
            val continuation = (target as PendingContinuation<Any?>)
            continuation.cancel(null)
        } else {
            @Suppress("UNCHECKED_CAST")
            (target as PendingContinuation<Any?>).resumeWith(Result.success(task.result))
        }
    }

    /**
     * Failure, like success and cancellation, only releases the latch; the exception is not kept.
     */
    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Notifies dismissal only while a message is showing, then always dismisses and clears the
     * message and callbacks, so a second finish sends no second notification.
     */
    override fun onFinish() {
        val callback: DisplayTimerListener = target as DisplayTimerListener
        if (callback.display.currentMessage != null) {
            (callback.display.callbacks as MessageCallbacks?)?.onDismissed(DismissType.AUTO)
        }
        val display = callback.display
        Logging.debug("Dismissing fiam")
        display.dismiss(callback.host)
        display.currentMessage = null
        display.callbacks = null
    }

    /**
     * Only the "check" method is handled, by reporting capability names for the active network;
     * every other method is answered as not implemented.
     */
    override fun onMethodCall(call: ChannelCall, response: ChannelResult) {
        if ("check" == call.method) {
            val plugin = target as ConnectivityHelper
            val cm = (plugin.manager as ConnectivityManager)
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)
            (response as PluginResult).success(ConnectivityHelper.capabilityNames(capabilities))
        } else {
            (response as PluginResult).notImplemented()
        }
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun rk(call: fFV_2, response: Pa_2?) {
        if (response == null) {
            // Codes by case: 30002 for no response, 30003 for no stream, 30001 for an exception
            // while reading or writing, 30000 for a transport failure.
            DownloadTask.fail(target as DownloadTask, 30002, "response is empty")
            return
        }
        // Declared outside the try so that the finally block can close whichever of them was
        // opened.
        var input: InputStream? = null
        var reader: AXL? = null
        try {
            val job = target as DownloadTask
            job.successful = response.DK()
            if (job.successful) {
                reader = response.lG()
                if (job.successful && reader != null) {
                    // totalLength includes startOffset, which the last-block test and the final
                    // length check both rely on; a reader value of 5000 with startOffset 1000
                    // gives 6000.
                    job.totalLength = reader.rk() + job.startOffset
                    input = reader.aAs()
                }
                // Also reached when the reader is null, which leaves input null.
                if (input == null) {
                    DownloadTask.fail(job, 30003, "input_stream is empty")
                    return
                }
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var totalBytesRead = 0L
                var buffered = 0
                // Writing starts at startOffset, so bytes before it in the file stay in place.
                var offset = job.startOffset
                // Each read fills only the free part of the buffer, so buffered never exceeds 8192.
                // Flushes happen only at multiples of 8192 or at the end, so the multiple test
                // fires exactly when the buffer is full. Example: reads of 5000 and 3192 write
                // 8192 bytes at offset, then offset advances by 8192.
                while ((input.read(buffer, buffered, 8192 - buffered).also { bytesRead = it }) != -1) {
                    buffered += bytesRead
                    totalBytesRead += bytesRead
                    // Flush once a full block is buffered or the whole body has been read
                    val isFullBlock = (totalBytesRead % 8192L == 0L)
                    // Flushes a final partial block. Example: with 10000 bytes to read, 8192 bytes
                    // are written at the first full block and the remaining 1808 bytes when the
                    // total reaches 10000.
                    val isLastBlock = totalBytesRead == (job.totalLength - job.startOffset)
                    job.listener.lgt()
                    job.listener.kEa()
                    if (isFullBlock || isLastBlock) {
                        // Holding job.lock keeps each seek and its write together.
                        synchronized(job.lock) {
                            val output = job.output
                            job.listener.lgt()
                            // A failed write ends the download as a failure, through the catch below.
                            output.seek(offset)
                            output.write(buffer, 0, buffered)
                            offset += buffered
                            buffered = 0
                        }
                    }
                }
                job.listener.kEa()
            } else {
                // An unsuccessful response fails with values taken from the response in place of a
                // fixed code and message.
                DownloadTask.fail(job, response.aAs(), response.rQf())
            }
        } catch (e: Throwable) {
            // Any throwable in the read loop, including a failed write or cast, fails the job with
            // 30001; the finally block still runs afterward.
            DownloadTask.fail(target as DownloadTask, 30001, e.message)
        } finally {
            // The early returns also pass through here. After closing the streams and the
            // response, the job is finished only if the response was successful and the file
            // length equals totalLength. Errors while closing are swallowed.
            try {
                input?.close()
                reader?.close()
                response.close()
                val job = target as DownloadTask
                if (job.successful) {
                    if (job.targetFile.length() == job.totalLength) {
                        DownloadTask.finish(job)
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun rk(call: fFV_2, e: IOException) {
        // Called with an exception in place of a response, so there is nothing to close.
        DownloadTask.fail(target as DownloadTask, 30000, e.message)
    }

    /**
     * Uses equals, so a null target matches only null.
     */
    override fun test(other: Any?): Boolean {
        return (other == target)
    }

    override fun onFrameDropped() {
        val player = target as VideoRenderer
        // Each call adds one to the dropped-frame count; the first argument is always 0 here.
        player.updateDroppedFrameCounts(0, 1)
    }

    companion object {
        @JvmStatic
        fun isDialKey(keyCode: Int): Boolean {
            return keyCode in '0'.code..'9'.code ||
                    keyCode == '#'.code ||
                    keyCode == '*'.code
        }
    }
}
