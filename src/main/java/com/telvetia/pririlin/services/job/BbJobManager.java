/*
 * Holds two process-wide job queues built lazily on first access: a main queue fixed at three
 * consumers and a map queue that scales from zero to twenty. The constructor only records the
 * application context that both configure methods read, so an instance must exist before any
 * getter or cancel call. Below Lollipop, with Play Services available, each queue also gets a
 * GCM-backed scheduler. Start and stop touch only queues already built, while cancelAllJobs builds
 * any missing one through the getters first.
 */
package com.telvetia.pririlin.services.job;

import android.content.Context;
import android.os.Build;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class BbJobManager {

    /**
     * Both stay null until a getter runs; calling the public configureMapJobManager again replaces
     * the map queue reference.
     */
    private static JobManager jobManager, mapJobManager;
    private static Context context;

    public BbJobManager(Context context) {
        // Only the application context goes into the static field, so a short-lived caller such as
        // an activity is not retained.
        this.context = context.getApplicationContext();

    }

    public static void cancelAllJobs() {
        // Each queue is cancelled only for its own tag, SL_JOBS here and MAP_JOBS below; the calls
        // return at once and the null callback means no result is reported.
        getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "SL_JOBS");
        getMapJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "MAP_JOBS");
    }

    private static void configureJobManager() {
        Configuration.Builder builder = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";

                    @Override
                    public boolean isDebugEnabled() {

                        return false;
                    }

                    @Override
                    public void d(String text, Object... args) {

                        Logr.d(TAG + String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {

                        Logr.e(TAG + String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {

                        Logr.e(TAG + String.format(text, args));
                    }

                    @Override
                    public void v(String text, Object... args) {

                    }
                })

                .minConsumerCount(3)
                .loadFactor(1)
                .maxConsumerCount(3)
                .consumerKeepAlive(10);
        // The GCM scheduler is only used below Lollipop when Play Services are available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS) {
            // If scheduler creation throws IllegalArgumentException, it is logged and the queue is
            // built without a scheduler.
            try {
                builder.scheduler(
                        GcmJobSchedulerService.createSchedulerFor(
                                context,
                                GcmJobSchedulerService.class),
                        true);
            } catch (IllegalArgumentException e) {
                Logr.e("Exception ", e);
            }

        }



        jobManager = new JobManager(builder.build());
    }

    public static void configureMapJobManager() {
        Configuration.Builder builder = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";

                    @Override
                    public boolean isDebugEnabled() {

                        return false;
                    }

                    @Override
                    public void d(String text, Object... args) {

                        Logr.d(TAG + String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {

                        Logr.e(TAG + String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {

                        Logr.e(TAG + String.format(text, args));
                    }

                    @Override
                    public void v(String text, Object... args) {

                    }
                })

                .minConsumerCount(0)
                .maxConsumerCount(20)
                .consumerKeepAlive(10);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            // This registers GcmSchedulerService from this package rather than the library base
            // class used for the main queue.
            builder.scheduler(
                    GcmJobSchedulerService.createSchedulerFor(
                            context,
                            GcmSchedulerService.class),
                    true);
        }


        mapJobManager = new JobManager(builder.build());
    }


    public static JobManager getJobManager() {

        if (jobManager == null) {
            configureJobManager();
        }
        return jobManager;
    }

    public static JobManager getMapJobManager() {

        if (mapJobManager == null) {
            configureMapJobManager();
        }
        return mapJobManager;
    }


    public static void startJobManager() {
        Logr.d("starting jobmanager");
        // A queue that has not been built yet is skipped, not created, so calling this before any
        // getter does nothing.
        if (jobManager != null) {
            jobManager.start();
        }
        if (mapJobManager != null) {
            mapJobManager.start();
        }

    }

    public static void stopJobManager() {
        Logr.d("Stopping job manager to run new jobs");
        // Stopping leaves queued jobs stored; consumers stop taking them until startJobManager
        // runs.
        if(jobManager != null)
        jobManager.stop();
        if(mapJobManager != null)
            mapJobManager.stop();

    }

}
