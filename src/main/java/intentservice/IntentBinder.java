package intentservice;

import android.os.Binder;

/**
 * The binder of a background intent service: bound clients' intents go to service.
 */
public final class IntentBinder extends Binder {
    public final IntentHandler service;

    public IntentBinder(IntentHandler service) {
        this.service = service;
    }
}
