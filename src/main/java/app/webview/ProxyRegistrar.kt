package app.webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Holds the [messenger] and the [instances] that pigeon messages name by their index. */
class ProxyRegistrar(val messenger: BinaryMessenger) {
    val instances = ArrayList<Any>()

    /** The standard codec; any other object goes as type 128 and its index in [instances]. */
    fun codec(): MessageCodec<Any?> = object : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value == null || value is Boolean || value is Number || value is String ||
                value is ByteArray || value is List<*> || value is Map<*, *>
            ) return super.writeValue(stream, value)
            if (instances.none { it === value }) instances.add(value)
            stream.write(128)
            writeInt(stream, instances.indexOfFirst { it === value })
        }

        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type == 128.toByte()) instances[buffer.getInt()] else super.readValueOfType(type, buffer)
    }
}
