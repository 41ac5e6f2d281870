// Stand-in for token requests (workdata): ExecutorTask for a provider's queue, CompletionTask over a task source.
package workdata

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ScheduledExecutorService

class ExecutorTask(val executor: ScheduledExecutorService, val forceRefresh: Boolean, val callback: Any, val kind: Int)

class CompletionTask(val source: TaskCompletionSource<Any>, val kind: Int)
