package app.uploader

import app.events.EventRecord

/** A transport backend that adds its [metadata] to every event it sends. */
class RemoteBackend(val metadata: Map<String, String>) {
    fun decorate(event: EventRecord) = event.copy(metadata = event.metadata + metadata)
}
