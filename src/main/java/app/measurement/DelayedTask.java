package app.measurement;

import java.util.Objects;

/**
 * Delayed action chosen by kind. Kinds 0 and 1 require host to be a ServiceController, and any
 * other kind an UploadController.
 */
public final class DelayedTask extends BaseTask {

    /**
     * The corresponding {@link InitializableComponent}.
     */
    public final InitializableComponent host;

    /**
     * Type of this task.
     */
    public final int kind;

    /**
     * Constructor for this class.
     *
     * @param host
     *            The corresponding {@link InitializableComponent} for this
     *            execution.
     */
    public DelayedTask(
            final InitializableComponent host,
            final TaskExecutor executor, final int kind) {
        super(executor);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void execute() {
        // A host of the wrong class for its kind throws ClassCastException at the cast.
        switch (kind) {
        case 0:
            // Disconnect from the service after a period of inactivity.
            ((ServiceController) host).checkOnThread();
            if (((ServiceController) host).isConnected()) {
                ((ServiceController) host).logger().info
                        .log("Inactivity, disconnecting from the service");
                ((ServiceController) host).disconnect();
            }
            break;

        case 1:
            // Log a message after tasks have been queued for a long time.
            ((ServiceController) host)
                    .logger().warning.log("Tasks have been queued for a long time");
            break;
            
        // The thread check comes first. A missing clock throws NullPointerException before the
        // upload time is stored.
        default:
            ((UploadController) host).checkOnThread();

            // Record the current time.
            Objects.requireNonNull(((UploadController) host).getClock());
            ((UploadController) host).setLastUploadTime(System.currentTimeMillis());
            break;
        }
    }
}
