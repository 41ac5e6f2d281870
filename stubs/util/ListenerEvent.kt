// Stand-in for a library's listener event (util.ListenerEvent): an event handed to each listener.
package util

interface ListenerEvent {
    fun invoke(listener: Any?)
}
