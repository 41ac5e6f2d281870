// Stand-in for a plug-in library's message receiver (host.MessageSink): notes each message with its reply.
package host

import reply.BinaryReply

open class MessageSink : stub.Reached() {
    open fun onMessage(message: Any?, reply: BinaryReply) = reach("onMessage", message, reply)
}
