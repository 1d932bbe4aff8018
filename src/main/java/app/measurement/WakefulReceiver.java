package app.measurement;

import android.app.job.JobParameters;

/**
 * The job service that hosts local measurement: finish ends a job.
 */
public interface WakefulReceiver {
    void finish(JobParameters params);
}
