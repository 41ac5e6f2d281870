// Stand-in for a library's refresh timer (timing): the elapsed time and the view it tracks.
package timing

class ElapsedTracker(var elapsedMs: Long, view: TrackedView) {
    val holder = Holder(view)

    class Holder(val view: Any?)
}

class TrackedView {
    var pendingRefresh = false
}
