package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

class JobInfoSchedulerService : JobService() {
    // The upload's callback, a(this, 1, params), finishes the job.
    override fun onStartJob(params: JobParameters?) = true

    override fun onStopJob(params: JobParameters?) = false

    companion object {
        @JvmField
        var Q = 0
    }
}
