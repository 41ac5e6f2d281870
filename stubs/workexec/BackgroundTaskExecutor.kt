// Stand-in for WorkManager's task executor (workexec.BackgroundTaskExecutor): the dispatcher tasks run on.
package workexec

import kotlinx.coroutines.CoroutineDispatcher

class BackgroundTaskExecutor(val taskCoroutineDispatcher: CoroutineDispatcher)
