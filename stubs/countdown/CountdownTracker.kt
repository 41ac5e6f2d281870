// Stand-in for a library's countdown (countdown.CountdownTracker): what remains, and whether it finished or failed.
package countdown

class CountdownTracker(var remaining: Int) {
    val lock = Any()
    var done = false
    var failure: Throwable? = null

    fun finish() {
        done = true
    }
}
