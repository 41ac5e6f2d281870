// Stand-in for Google datatransport's JobInfoSchedulerService: a JobService that runs no job.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?) = false

    override fun onStopJob(params: JobParameters?) = false

    companion object {
        const val b = 0
    }
}
