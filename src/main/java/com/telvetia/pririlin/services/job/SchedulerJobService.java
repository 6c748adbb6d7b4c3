/*
 * Connects the platform JobScheduler service to the app's main job queue, building it through
 * BbJobManager's lazy getter if needed.
 */
package com.telvetia.pririlin.services.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

public class SchedulerJobService  extends FrameworkJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return BbJobManager.getJobManager();
    }
}
