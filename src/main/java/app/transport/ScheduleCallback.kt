package app.transport

/** Told how scheduling an event went: null, or the [error]. */
fun interface ScheduleCallback {
    fun onScheduled(error: Exception?)
}
