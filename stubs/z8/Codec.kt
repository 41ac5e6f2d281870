// Stand-in for the pigeon messenger and codec types (z8): f_2 is the engine's messenger; n_2 the
// codec, which writes an object the standard codec does not know as an id it keeps for it.
package z8

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

typealias f_2 = io.flutter.plugin.common.BinaryMessenger

open class n_2 : StandardMessageCodec() {
    private val instances = mutableListOf<Any?>()

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        try {
            super.writeValue(stream, value)
        } catch (e: IllegalArgumentException) {
            stream.write(128)
            super.writeValue(stream, instances.indexOf(value).takeIf { it >= 0 } ?: instances.size.also { instances.add(value) })
        }
    }

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 128.toByte()) instances[readValue(buffer) as Int] else super.readValueOfType(type, buffer)
}
