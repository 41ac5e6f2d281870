// Stand-in for a library's pending work item (work.PendingWork).
package work

class PendingWork : stub.Reached() {
    fun perform() = reach("perform")
}
