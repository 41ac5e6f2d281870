// Stand-in for a settable listenable future (futures): set once, then its listeners run on their executors.
package futures

import java.util.concurrent.Executor

class ResultFuture {
    @Volatile var value: Any? = null
        private set
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    fun setResult(result: Any?): Boolean {
        synchronized(this) {
            if (value != null) return false
            value = result
        }
        listeners.forEach { (listener, executor) -> executor.execute(listener) }
        return true
    }

    fun addListener(listener: Runnable, executor: Executor) {
        val pending = synchronized(this) { value == null && listeners.add(listener to executor) }
        if (!pending) executor.execute(listener)
    }
}

/** The value of a cancelled future. */
class CancelledState
