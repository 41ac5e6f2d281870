package app.events

/** An event to send, with the [metadata] backends add to it. */
data class EventRecord(val payload: Any?, val metadata: Map<String, String> = emptyMap())
