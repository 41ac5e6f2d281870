// Stand-in for the Flutter engine's channel types (io.flutter.plugin.common): the messenger, the
// standard codec and the method channel, as the plug-ins call them. No engine runs behind them.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

interface BinaryMessenger {
    fun interface BinaryReply { fun reply(reply: ByteBuffer?) }
    fun interface BinaryMessageHandler { fun onMessage(message: ByteBuffer?, reply: BinaryReply) }
    fun send(channel: String, message: ByteBuffer?) = send(channel, message, null)
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)
}

interface MessageCodec<T> {
    fun encodeMessage(message: T): ByteBuffer?
    fun decodeMessage(message: ByteBuffer?): T
}

/** Null, booleans, numbers, strings, byte arrays, lists and maps; subclasses add their own types. */
open class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        return ByteBuffer.allocateDirect(stream.size()).put(stream.toByteArray()).also { it.flip() }
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        // Reads in big-endian order to match the writes; Flutter's codec uses the platform's
        // native order, which is little-endian on Android.
        message.order(ByteOrder.BIG_ENDIAN)
        // Unlike Flutter, bytes left over after the value raise no "Message corrupted" error here.
        return readValue(message)
    }

    /**
     * Every size and int takes four bytes here, and doubles get no padding; Flutter writes sizes
     * in one, three or five bytes and aligns doubles to eight bytes.
     */
    protected fun writeInt(stream: ByteArrayOutputStream, value: Int) =
        stream.write(ByteBuffer.allocate(4).putInt(value).array())

    open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> stream.write(0)
            is Boolean -> stream.write(if (value) 1 else 2)
            is Int, is Short, is Byte -> { stream.write(3); writeInt(stream, (value as Number).toInt()) }
            is Long -> { stream.write(4); stream.write(ByteBuffer.allocate(8).putLong(value).array()) }
            is Float, is Double -> { stream.write(6); stream.write(ByteBuffer.allocate(8).putDouble((value as Number).toDouble()).array()) }
            is String -> writeBytes(stream, 7, value.toByteArray())
            is ByteArray -> writeBytes(stream, 8, value)
            is List<*> -> { stream.write(12); writeInt(stream, value.size); value.forEach { writeValue(stream, it) } }
            is Map<*, *> -> {
                stream.write(13); writeInt(stream, value.size)
                value.forEach { (k, v) -> writeValue(stream, k); writeValue(stream, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    private fun writeBytes(stream: ByteArrayOutputStream, type: Int, bytes: ByteArray) {
        stream.write(type); writeInt(stream, bytes.size); stream.write(bytes)
    }

    fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get(), buffer)

    open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.getInt()
        4 -> buffer.getLong()
        6 -> buffer.getDouble()
        7 -> String(ByteArray(buffer.getInt()).also { buffer.get(it) })
        8 -> ByteArray(buffer.getInt()).also { buffer.get(it) }
        12 -> List(buffer.getInt()) { readValue(buffer) }
        13 -> buildMap { repeat(buffer.getInt()) { put(readValue(buffer), readValue(buffer)) } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }

    companion object { @JvmField val INSTANCE = StandardMessageCodec() }
}

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> arguments(): T? = arguments as T?
}

/** A call is the list [method, arguments]; an answer is [0, value], [1, code, message, details] or no bytes. */
class MethodChannel(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: StandardMessageCodec = StandardMessageCodec.INSTANCE,
) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler { fun onMethodCall(call: MethodCall, result: Result) }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val call = codec.decodeMessage(message) as List<*>
                // A RuntimeException thrown by the handler escapes here, whereas Flutter catches
                // it and answers with an "error" envelope.
                it.onMethodCall(MethodCall(call[0] as String, call[1]), object : Result {
                    override fun success(result: Any?) = reply.reply(codec.encodeMessage(listOf(0, result)))
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                        reply.reply(codec.encodeMessage(listOf(1, errorCode, errorMessage, errorDetails)))
                    override fun notImplemented() = reply.reply(null)
                })
            }
        })
    }

    fun invokeMethod(method: String, arguments: Any?) = invokeMethod(method, arguments, null)

    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        // Flutter's method codec writes the name and then the arguments one after another, without
        // wrapping them in a list.
        messenger.send(name, codec.encodeMessage(listOf(method, arguments)), callback?.let {
            BinaryMessenger.BinaryReply { reply ->
                val envelope = codec.decodeMessage(reply) as List<*>?
                when {
                    envelope == null -> it.notImplemented()
                    envelope[0] == 0 -> it.success(envelope[1])
                    else -> it.error(envelope[1] as String, envelope[2] as String?, envelope[3])
                }
            }
        })
    }
}
