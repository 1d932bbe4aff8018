package app.measurement;

import android.content.Intent;

/**
 * The service that hosts local measurement, as its upload tasks finish: finishStartId stops one
 * start request and is true when it was the last; completeIntent releases a wakeful intent.
 */
public interface JobFinisher {
    boolean finishStartId(int startId);

    void completeIntent(Intent intent);
}
