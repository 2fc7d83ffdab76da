// Stand-in for the measurement service: no analytics here, it hands each event back through its callback.
package com.google.android.gms.measurement.internal;

import unnamed.MeasurementCallback;

public class AppMeasurementDynamiteService {
  public final Scion a = new Scion();

  public static class Scion {
    public final Events events = new Events();

    public Events D() {
      return events;
    }
  }

  public static class Events {
    public void a(MeasurementCallback callback, String eventName, String origin) {
      callback.onEvent(eventName, origin);
    }
  }
}
