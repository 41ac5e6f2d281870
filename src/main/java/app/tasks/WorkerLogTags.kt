/*
 * Holds the prefixed log tag used by TaskRunnable's constraint-tracking messages.
 */
package app.tasks

import androidx.work.Logger

object WorkerLogTags {
    val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
