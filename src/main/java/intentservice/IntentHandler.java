package intentservice;

import android.content.Intent;

/**
 * A service that handles its intents in the background.
 */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
