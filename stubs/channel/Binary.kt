// Stand-in for a plug-in library's channel types (channel.BinaryCodec, BinaryHandler, ChannelCall, ChannelCallHandler, ChannelResult).
package channel

import java.nio.ByteBuffer
import reply.BinaryReply

object BinaryCodec : stub.Reached() {
    @JvmStatic fun decodeMessage(message: ByteBuffer?) = message.also { reach("decodeMessage", it) }
}

interface BinaryHandler {
    fun onMessage(buffer: ByteBuffer, reply: BinaryReply)
}

class ChannelCall(val method: String)

interface ChannelResult

interface ChannelCallHandler {
    fun onMethodCall(call: ChannelCall, response: ChannelResult)
}
