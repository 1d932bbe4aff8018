/*
 * Sends one event to the owner's connected service client and then flushes the owner's queue. When
 * no client is connected, it logs an error and drops the event.
 */
package app.measurement;

public final class EventDispatch implements Runnable {

    public final ServiceController owner;
    public final boolean persistent;
    public final EventParcel params;
    public final UploadInfo event;
    public final String name;

    public EventDispatch(final ServiceController owner,
            final boolean persistent, final EventParcel params, final UploadInfo event, final String name) {
        this.owner = owner;
        this.persistent = persistent;
        this.params = params;
        this.event = event;
        this.name = name;
    }

    @Override
    public final void run() {
        final ServiceClient client = owner.client;
        if (client == null) {
            owner.logger().error.log("Discarding data. Failed to send event to service");
            return;
        }

        // Persistent events are sent without their parameter parcel.
        owner.sendToService(client, persistent ? 
                null : params, event);

        owner.flushQueue();
    }
}
