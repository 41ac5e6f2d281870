// Stand-in for a minified executor (a4.j_2): m takes a task.
package a4

class j_2 : stub.Reached() {
    fun m(task: Any) = reach("m", task)
}
