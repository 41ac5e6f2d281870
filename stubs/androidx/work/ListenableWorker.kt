// Stand-in for WorkManager's worker types (androidx.work): ListenableWorker and its Result, Data, WorkerParameters, WorkerFactory.
package androidx.work

import android.content.Context
import futures.ResultFuture
import java.util.UUID
import java.util.concurrent.Executor

abstract class ListenableWorker(val applicationContext: Context, params: WorkerParameters) {
    val id = params.id
    val inputData = params.inputData

    abstract fun startWork(): ResultFuture

    open class Result {
        class Failure : Result()
        class Retry : Result()
    }
}

class Data(private val values: Map<String, Any?>) {
    fun getString(key: String) = values[key] as String?
}

class WorkerParameters(val id: UUID, val inputData: Data, val backgroundExecutor: Executor, val workerFactory: WorkerFactory)

/** Creates the worker named by a class name, or gives null. */
fun interface WorkerFactory {
    fun a(context: Context, className: String, params: WorkerParameters): ListenableWorker?
}
