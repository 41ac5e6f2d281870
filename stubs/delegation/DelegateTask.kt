// Stand-in for WorkManager's delegate listener (delegation.DelegateTask): hands the delegate's result to the worker, or Retry when its constraints went unmet.
package delegation

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import futures.ResultFuture

class DelegateTask(val kind: Int, val worker: ConstraintTrackingWorker, val delegateFuture: ResultFuture) : Runnable {
    override fun run() {
        synchronized(worker.lock) { worker.future.setResult(if (worker.areConstraintsUnmet) ListenableWorker.Result.Retry() else delegateFuture.value) }
    }
}
