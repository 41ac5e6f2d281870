// Stand-in for a plug-in library's message receiver (host.MessageSink).
package host

open class MessageSink
