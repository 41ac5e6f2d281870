package app.storage

import app.events.EventDestination
import app.events.EventRecord

/** Keeps the [events] for each destination; [runCritical] runs a section under the store's lock. */
class EventStore {
    val events = HashMap<EventDestination, MutableList<EventRecord>>()

    fun runCritical(section: Runnable) = synchronized(this) { section.run() }

    fun persist(destination: EventDestination, event: EventRecord) {
        synchronized(this) { events.getOrPut(destination) { ArrayList() }.add(event) }
    }
}
