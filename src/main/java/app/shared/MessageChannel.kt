package app.shared

import app.webview.ReplyHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * A pigeon message channel: [send] encodes the message with [codec], sends it on [name] through
 * [messenger] and hands the decoded answer to the reply. [taskQueue] and [flags] are kept as given.
 */
open class MessageChannel(
    val messenger: BinaryMessenger,
    val name: String,
    val codec: MessageCodec<Any?>,
    val taskQueue: Any?,
    val flags: Int,
) {
    fun send(message: Any?, reply: ReplyHandler?) {
        messenger.send(name, codec.encodeMessage(message), reply?.let {
            BinaryMessenger.BinaryReply { answer -> it.reply(name, codec.decodeMessage(answer)) }
        })
    }
}
