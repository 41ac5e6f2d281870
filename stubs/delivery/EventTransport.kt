// Stand-in for a minified transport library's event transport (delivery.EventTransport).
package delivery

import scheduling.ScheduleCallback
import transport.LogEvent

fun interface EventTransport {
    fun send(event: LogEvent, callback: ScheduleCallback)
}
