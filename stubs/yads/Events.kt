// Stand-in for a minified ad SDK's event types (yads): an event, its handler, and the typed pair.
package yads

open class Event

open class TypedEvent : Event()

interface EventHandler {
    fun dispatch(event: Event)
}

interface TypedDispatcher {
    fun dispatch(event: TypedEvent)
}
