package app.player

/** Dispatches a media source's events for the window at [index]. */
class EventDispatcher(val index: Int)
