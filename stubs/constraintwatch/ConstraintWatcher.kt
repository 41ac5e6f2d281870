// Stand-in for WorkManager's constraint listener (constraintwatch.ConstraintWatcher): marks the worker's constraints unmet.
package constraintwatch

import androidx.work.impl.workers.ConstraintTrackingWorker
import constraints.ConstraintsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ConstraintWatcher {
    @JvmStatic fun listen(tracker: ConstraintsTracker, workSpec: Any, dispatcher: CoroutineDispatcher, worker: ConstraintTrackingWorker): Job =
        CoroutineScope(dispatcher).launch {
            tracker.trackers.collect { met ->
                if (!met) synchronized(worker.lock) { worker.areConstraintsUnmet = true }
            }
        }
}
