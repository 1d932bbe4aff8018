/*
 * Runs the three kinds of DelayedTask against a prepared host. Kind 0 disconnects an idle client,
 * kind 1 logs that tasks were queued too long, and kind 2 stamps the upload controller's last
 * upload time.
 */
package app.measurement;

import static app.measurement.Measurements.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelayedTaskTest {

    @Test
    public void eachKindDoesItsDelayedWork() {
        AppMeasurementSdk host = Measurements.host();
        ServiceController controller = new ServiceController(host);
        controller.initialize();
        // No client is connected yet, so this run logs nothing; only one inactivity message
        // appears below.
        new DelayedTask(controller, host.getExecutor(), 0).execute();
        controller.client = new Measurements.RecordingClient();
        // With a client set, kind 0 logs the inactivity message and clears the client.
        new DelayedTask(controller, host.getExecutor(), 0).execute();
        assertNull(controller.client);
        new DelayedTask(controller, host.getExecutor(), 1).execute();
        assertEquals(List.of("Inactivity, disconnecting from the service", "Tasks have been queued for a long time"), logs());

        long before = System.currentTimeMillis();
        new DelayedTask(host.uploadController, host.getExecutor(), 2).execute();
        // The stamp is taken from the wall clock during execute, so it is no earlier than before.
        assertTrue(host.uploadController.lastUploadTime >= before);
    }
}
