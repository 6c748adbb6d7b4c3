package com.telvetia.pririlin.services.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobScheduler;

/**
 * Framework scheduler service that also hands back the main queue, not the map queue.
 */
public class SchedulerJobService  extends FrameworkJobScheduler {
    @Override
    protected JobManager getJobManager() {
        return BbJobManager.getJobManager();
    }
}
