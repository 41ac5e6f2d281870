package app.scheduling

import app.storage.EventStore
import java.util.logging.Logger

/** Schedules events on the backends in [registry]; [guard] is the [store]'s critical section. */
class EventScheduler(val registry: BackendRegistry, val store: EventStore) {
    val guard: Any get() = store

    companion object {
        val logger: Logger = Logger.getLogger("EventScheduler")
    }
}
