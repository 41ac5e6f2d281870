// Stand-in for a minified library's numbered executor (executors.IndexedExecutor): runs each command
// on the calling thread.
package executors

import java.util.concurrent.Executor

class IndexedExecutor(val index: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
