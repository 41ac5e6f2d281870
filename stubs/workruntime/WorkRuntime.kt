// Stand-in for WorkManager's runtime (workruntime.WorkRuntime): stored work specs, constraint state, task executor.
package workruntime

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import workexec.BackgroundTaskExecutor

class WorkRuntime private constructor() {
    val database = Database()
    val trackers = MutableStateFlow(true)
    val workTaskExecutor = BackgroundTaskExecutor(Dispatchers.Unconfined)

    class Database {
        val specs = HashMap<String, Any>()

        fun workSpecDao() = this

        fun findById(id: String) = specs[id]
    }

    companion object {
        private val instance = WorkRuntime()

        /**
         * Context is ignored; WorkManager throws here when not initialized and unable to
         * self-initialize.
         */
        @JvmStatic fun getInstance(context: Context) = instance
    }
}
