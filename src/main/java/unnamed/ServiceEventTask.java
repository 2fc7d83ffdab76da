/*
 * Captures a measurement service, a callback and two strings, so that a later run passes them on
 * unchanged through the service's a field and the object its D() returns.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final MeasurementCallback callback;
    public final String eventName;
    public final String origin;

    public ServiceEventTask(AppMeasurementDynamiteService service, MeasurementCallback callback, String eventName, String origin) {
        this.service = service;
        this.callback = callback;
        this.eventName = eventName;
        this.origin = origin;
    }

    @Override
    public final void run() {
        // Arguments go in the order callback, eventName, origin, on whichever thread runs this
        // task.
        service.a.D().a(callback, eventName, origin);
    }
}
