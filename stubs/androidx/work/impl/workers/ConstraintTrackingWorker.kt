// Stand-in for WorkManager's ConstraintTrackingWorker: the state its constraint-tracking run reads and sets; startWork runs app.tasks.TaskRunnable kind 0.
package androidx.work.impl.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.tasks.TaskRunnable
import futures.ResultFuture

class ConstraintTrackingWorker(context: Context, val workerParameters: WorkerParameters) : ListenableWorker(context, workerParameters) {
    val future = ResultFuture()
    val lock = Any()
    var areConstraintsUnmet = false
    var delegate: ListenableWorker? = null
    val workerFactory = workerParameters.workerFactory
    val backgroundExecutor = workerParameters.backgroundExecutor

    override fun startWork() = future.also { backgroundExecutor.execute(TaskRunnable(this, 0)) }
}
