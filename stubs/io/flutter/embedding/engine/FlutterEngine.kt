// Stand-in for the Flutter engine, a host program: no Dart runs. Its messenger records what the
// plug-ins send on each channel and lets the caller answer; the caller plays the Dart side.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.platform.PlatformViewRegistry
import java.nio.ByteBuffer

class FlutterEngine(val context: Context) : BinaryMessenger, PlatformViewRegistry {
    class Sent(val channel: String, val message: ByteBuffer?, val reply: BinaryMessenger.BinaryReply?) {
        fun decoded(codec: MessageCodec<Any?> = StandardMessageCodec.INSTANCE): Any? =
            codec.decodeMessage(message?.duplicate())
    }

    val sent = mutableListOf<Sent>()
    private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()
    private val factories = HashMap<String, PlatformViewFactory>()
    private var nextViewId = 0

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        sent.add(Sent(channel, message, callback))
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null

    fun attach(plugin: FlutterPlugin) =
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context, this, this))

    /** What Dart's side sends: a message to the handler on [channel], answered through [reply]. */
    fun deliver(channel: String, message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) =
        handlers[channel]?.onMessage(message, reply) ?: reply.reply(null)

    /** A method call from Dart's side; [result] gets the answer. */
    fun invokeMethod(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        val outgoing = FlutterEngine(context)
        MethodChannel(outgoing, channel).invokeMethod(method, arguments, result)
        val call = outgoing.sent.single()
        deliver(channel, call.message, call.reply!!)
    }

    /** Creates a platform view, as a Dart widget would, with creation parameters passed through the factory's codec. */
    fun createView(viewType: String, creationParams: Any?): PlatformView {
        val factory = factories.getValue(viewType)
        val args = factory.createArgsCodec?.let { it.decodeMessage(it.encodeMessage(creationParams)) } ?: creationParams
        return factory.create(context, nextViewId++, args)
    }
}
