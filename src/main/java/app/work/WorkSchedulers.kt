package app.work

import androidx.work.a_2
import androidx.work.impl.WorkDatabase

object WorkSchedulers {
    /** Hands the database's pending work, up to the configuration's limit, to every scheduler. */
    @JvmStatic
    fun schedule(configuration: a_2, database: WorkDatabase, schedulers: List<WorkScheduler>) {
        val work = database.pending.take(configuration.maxSchedulerLimit)
        for (scheduler in schedulers) scheduler.schedule(work)
    }
}
