package com.telvetia.pririlin.services.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobScheduler;

/**
 * Scheduler service that hands the library the main queue from BbJobManager.
 */
public class GcmSchedulerService extends GcmJobScheduler {
    @Override
    protected JobManager getJobManager() {
        return BbJobManager.getJobManager();
    }
}
