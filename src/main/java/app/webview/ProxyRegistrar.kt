package app.webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The standard codec; an object it does not know goes as type 128 and the index it keeps for it. */
open class InstanceCodec : StandardMessageCodec() {
    private val instances = mutableListOf<Any?>()

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value == null || value is Boolean || value is Number || value is String ||
            value is ByteArray || value is List<*> || value is Map<*, *>
        ) return super.writeValue(stream, value)
        stream.write(128)
        super.writeValue(stream, instances.indexOfFirst { it === value }.takeIf { it >= 0 } ?: instances.size.also { instances.add(value) })
    }

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 128.toByte()) instances[readValue(buffer) as Int] else super.readValueOfType(type, buffer)
}

/** Holds the [messenger] and the codec whose instances pigeon messages name by their index. */
class ProxyRegistrar(val messenger: BinaryMessenger) {
    private val codec = InstanceCodec()

    fun codec(): MessageCodec<Any?> = codec
}
