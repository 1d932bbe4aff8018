/*
 * Runs each kind of DispatchTask against its target. The kinds are: app launch through the service
 * client, one-time start of the upload parts, a scheduled task on its worker looper, task
 * continuations, failure listeners, and event and intent handlers. The integer passed to the
 * constructor picks the kind. Event dispatch uses a two-argument constructor with no kind.
 */
package app.measurement;

import static app.measurement.Measurements.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import events.AppEvent;
import intentservice.BindRequest;
import intentservice.IntentBinder;
import tasks.ListenerExecutors;
import tasks.PendingTask;
import tasks.TaskExecutionException;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    @Test
    public void appLaunchKindSendsThroughTheClientOrDiscards() {
        ServiceController controller = new ServiceController(Measurements.host());
        // With no client connected, the launch is discarded and only logged.
        new DispatchTask(controller, new UploadInfo("com.tortalix.app"), 0).run();
        assertEquals(List.of("Discarding data. Failed to send app launch"), logs());

        Measurements.RecordingClient client = new Measurements.RecordingClient();
        controller.client = client;
        List<String> queued = new ArrayList<>();
        // A runnable queued on the controller runs once the launch has gone through the client.
        controller.queue.add(() -> queued.add("ran"));
        new DispatchTask(controller, new UploadInfo("com.tortalix.app"), 0).run();
        // The client records the launch first and then an event for the same app id.
        assertEquals(List.of("launch com.tortalix.app", "event null com.tortalix.app"), client.calls);
        assertEquals(List.of("ran"), queued);

        // The recording client now throws a RemoteException; it is logged with its message and
        // does not escape run.
        client.fail = true;
        new DispatchTask(controller, new UploadInfo("com.tortalix.app"), 0).run();
        assertTrue(logs().contains("Failed to send app launch to the service: android.os.RemoteException: gone"));
    }

    @Test
    public void startKindStartsTheUploadPartsOnce() {
        AppMeasurement measurement = new AppMeasurement(Measurements.host());
        new DispatchTask(measurement, null, 1).run();
        assertTrue(measurement.uploadsReady);
        assertTrue(measurement.appLaunchUploader.started && measurement.eventUploader.started
                && measurement.statsUploader.started && measurement.configUploader.started);
        assertNotNull(measurement.uploadHelper);
        assertEquals("com.tortalix.app", measurement.sdk.settings.appId);
        // Four parts start and the count is 4, equal to the expected count, so nothing is logged.
        assertEquals(4, measurement.initializedCount);
        long promotion = measurement.sdk.prefs().promotion.get();
        assertTrue(promotion > 0);
        assertTrue(logs().isEmpty());

        // Raising the expected count above the initialized count makes a second start log a
        // warning and leave the promotion time as it was.
        measurement.expectedCount++;
        new DispatchTask(measurement, null, 1).run();
        assertEquals(promotion, measurement.sdk.prefs().promotion.get());
        assertEquals(List.of("Not all upload components initialized: 8, 9"), logs());
    }

    /**
     * Counts execute calls so that the test can tell how often dispatch reached the task.
     */
    static final class CountingTask extends BaseTask {
        int runs;

        CountingTask(TaskExecutor executor) {
            super(executor);
        }

        @Override
        public void execute() {
            runs++;
        }
    }

    @Test
    public void scheduledKindRunsOnTheWorkerOncePerScheduling() {
        HandlerThread worker = new HandlerThread("worker");
        worker.start();
        CountingTask task = new CountingTask(new TaskExecutor(worker.getLooper()));
        // A non-zero lastScheduled marks the task as scheduled. The first dispatch runs it and
        // resets the mark to 0, so the second finds nothing scheduled and skips it; runs ends at
        // 1.
        task.lastScheduled = 1L;
        new DispatchTask(task, task.executor, 2).run();
        shadowOf(worker.getLooper()).idle();
        new DispatchTask(task, task.executor, 2).run();
        shadowOf(worker.getLooper()).idle();
        assertEquals(1, task.runs);
        assertEquals(0L, task.lastScheduled);
        worker.quit();
    }

    @Test
    public void continuationKindCompletesWithTheReturnedTaskOrTheFailure() {
        PendingTask<String> source = new PendingTask<>();
        // The returned task's result becomes the continuation's result: "points" has length 6.
        PendingTask<Integer> length = source.continueWithTask(ListenerExecutors.DEFAULT, done -> {
            PendingTask<Integer> next = new PendingTask<>();
            next.setResult(done.getResult().length());
            return next;
        });
        // A TaskExecutionException is unwrapped, so the continuation fails with the IOException it
        // carries.
        PendingTask<Integer> unwrapped = source.continueWithTask(ListenerExecutors.DEFAULT, done -> {
            throw new TaskExecutionException(new IOException("offline"));
        });
        // Returning null instead of a task fails the continuation with a NullPointerException.
        PendingTask<Integer> nothing = source.continueWithTask(ListenerExecutors.DEFAULT, done -> null);
        source.setResult("points");
        assertEquals(Integer.valueOf(6), length.getResult());
        assertEquals("offline", unwrapped.getException().getMessage());
        assertTrue(nothing.getException() instanceof NullPointerException);

        PendingTask<String> failed = new PendingTask<>();
        PendingTask<Integer> carried = failed.continueWithTask(ListenerExecutors.DEFAULT, done -> {
            // getResult on the failed source throws, and the continuation fails with the source's
            // own exception.
            done.getResult();
            return null;
        });
        failed.setException(new IOException("refused"));
        assertEquals("refused", carried.getException().getMessage());
    }

    @Test
    public void failureKindTellsTheListenerUnlessCancelled() {
        List<Exception> told = new ArrayList<>();
        PendingTask<String> task = new PendingTask<>();
        task.addFailureListener(ListenerExecutors.DEFAULT, told::add);
        IOException failure = new IOException("refused");
        task.setException(failure);
        assertEquals(List.of(failure), told);

        tasks.FailureDispatcher cancelled = new tasks.FailureDispatcher(ListenerExecutors.DEFAULT, told::add);
        // A cancelled dispatcher is still run below, but it must not tell its listener, so the
        // count stays at 1.
        cancelled.cancel();
        new DispatchTask(cancelled, task, 4).run();
        assertEquals(1, told.size());
    }

    @Test
    public void eventAndIntentKindsReachTheirHandlers() {
        List<Object> handled = new ArrayList<>();
        AppEvent event = new AppEvent(String.class, "points");
        // The entry pairs a handler with a null value; the handler receives the very event
        // instance.
        new DispatchTask(new AbstractMap.SimpleEntry<events.AppEventHandler, Object>(handled::add, null), event).run();
        assertSame(event, handled.get(0));

        BindRequest request = new BindRequest(new Intent("com.tortalix.app.SYNC"));
        new DispatchTask(new IntentBinder(handled::add), request, 6).run();
        assertSame(request.intent, handled.get(1));
        // Handing the intent to the binder's handler also completes the request's task.
        assertTrue(request.getTask().isComplete());
    }
}
