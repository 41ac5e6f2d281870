package app.events

/** Where an event goes: the transport backend named [backendName]. */
data class EventDestination(val backendName: String)
