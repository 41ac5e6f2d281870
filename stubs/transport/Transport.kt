// Stand-in for a minified transport library's event types (transport.LogEvent, Priority).
package transport

enum class Priority { DEFAULT }

data class LogEvent(val payload: Any?, val priority: Priority, val productData: Any?)
