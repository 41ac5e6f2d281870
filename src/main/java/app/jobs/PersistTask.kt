package app.jobs

import app.events.EventDestination
import app.events.EventRecord
import app.scheduling.EventScheduler

/** Persists [event] for [destination] in the [scheduler]'s store. */
class PersistTask(
    val scheduler: EventScheduler,
    val destination: EventDestination,
    val event: EventRecord,
    val kind: Int,
) : Runnable {
    override fun run() = scheduler.store.persist(destination, event)
}
