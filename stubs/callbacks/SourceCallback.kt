// Stand-in for a minified library callback (callbacks.SourceCallback) over a task source.
package callbacks

import com.google.android.gms.tasks.TaskCompletionSource

class SourceCallback(val source: TaskCompletionSource<Any>?, val kind: Int) : stub.Reached() {
    fun execute() = reach("execute")
}
