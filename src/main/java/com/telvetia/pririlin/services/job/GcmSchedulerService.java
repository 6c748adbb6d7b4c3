/*
 * Lets the GCM-based scheduler wake the app's main job queue, obtained through BbJobManager's lazy
 * getter.
 */
package com.telvetia.pririlin.services.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;

public class GcmSchedulerService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return BbJobManager.getJobManager();
    }
}
