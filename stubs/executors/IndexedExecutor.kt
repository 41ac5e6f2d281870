// Stand-in for a library's numbered executor (executors.IndexedExecutor): runs commands on the calling thread.
package executors

import java.util.concurrent.Executor

class IndexedExecutor(val index: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
