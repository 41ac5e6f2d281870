// Stand-in for WorkManager's delegate listener (delegation.DelegateTask): hands the delegate's result to the worker.
package delegation

import androidx.work.impl.workers.ConstraintTrackingWorker
import futures.ResultFuture

class DelegateTask(val kind: Int, val worker: ConstraintTrackingWorker, val delegateFuture: ResultFuture) : Runnable {
    override fun run() {
        worker.future.setResult(delegateFuture.value)
    }
}
