// Stand-in for a player's analytics collector (core): sent events queue on its listeners until a flush delivers them.
package core

import android.os.SystemClock

class EventCollector {
    val listeners = Listeners()

    fun currentEventTime() = SystemClock.elapsedRealtime()

    fun sendEvent(eventTime: Long, eventId: Int, event: Any) {
        listeners.queued.add(eventId to event)
    }

    class Listeners {
        val queued = ArrayList<Pair<Int, Any>>()
        val delivered = ArrayList<Pair<Int, Any>>()

        fun flush() {
            delivered.addAll(queued)
            queued.clear()
        }
    }
}

data class ReleaseEvent(val eventTime: Long)
