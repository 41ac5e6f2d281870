// Stand-in for a token provider's request queue (queueing.TaskQueue): holds the requests queued.
package queueing

import workdata.ExecutorTask

class TaskQueue {
    val queued = ArrayList<ExecutorTask>()

    fun enqueue(task: ExecutorTask) {
        queued.add(task)
    }
}
