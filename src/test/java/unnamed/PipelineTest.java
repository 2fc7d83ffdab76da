/*
 * Unit tests that call each background task's run() directly and check what it hands on.
 * ResultDeliveryTask passes to the callback registered under its id, ReferenceUpdateTask to a
 * store and an AtomicReference, RefreshTask to a holder's state snapshot, and ServiceEventTask to
 * a measurement callback. The last test compares the hex output of TranslateClient's hasher with
 * known MD5 and SHA-256 digests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class PipelineTest {
  @Test
  public void resultDeliveryReachesTheCallbackUnderItsId() {
    IdentifyController controller = new IdentifyController();
    List<IdentifyResult> results = new ArrayList<>();
    // Both ids share one list, so the list's size shows which deliveries reached a callback.
    controller.getCallbacks().register("7", results::add);
    controller.getCallbacks().register("8", results::add);
    // The JSON text, label and timestamp arrive as the result's value, label and timestamp fields.
    new ResultDeliveryTask(controller, "{\"words_result\":[]}", "7", "a.jpg", 42L).run();
    assertEquals(1, results.size());
    assertEquals("a.jpg", results.get(0).label);
    assertEquals("{\"words_result\":[]}", results.get(0).value);
    assertEquals(42L, results.get(0).timestamp);
    // A second delivery under id 7 leaves the list at one entry, so the callback under 7 is not
    // called again.
    new ResultDeliveryTask(controller, "again", "7", "a.jpg", 43L).run();
    assertEquals(1, results.size());
    // A null JSON still reaches the callback under 8, as a null result rather than being dropped,
    // so the list grows to two with a null second entry.
    new ResultDeliveryTask(controller, null, "8", "b.jpg", 44L).run();
    assertEquals(2, results.size());
    assertNull(results.get(1));
  }

  @Test
  public void referenceUpdateStoresAndPublishes() {
    ResultCallbackHost host = new ResultCallbackHost();
    AtomicReference<Object> reference = new AtomicReference<>();
    // The value lands in the host controller's store under "words", and the key and value are
    // published as an immutable entry. The "label" argument appears in neither.
    new ReferenceUpdateTask(host, reference, "label", "words", "Hello").run();
    assertEquals("Hello", host.controller.getStore().values.get("words"));
    assertEquals(new AbstractMap.SimpleImmutableEntry<>("words", "Hello"), reference.get());
  }

  @Test
  public void refreshRecomputesTheState() {
    ViewModelHolder holder = new ViewModelHolder();
    holder.values.put("count", "2");
    new RefreshTask(holder).run();
    // RefreshTask takes a copy of values into state: after count changes to 3, state still holds 2
    // until the next run.
    assertEquals(Map.of("count", "2"), holder.state);
    holder.values.put("count", "3");
    assertEquals(Map.of("count", "2"), holder.state);
    new RefreshTask(holder).run();
    assertEquals(Map.of("count", "3"), holder.state);
  }

  @Test
  public void serviceEventPassesItsArgumentsInOrder() {
    List<String> seen = new ArrayList<>();
    // The stub service passes the event straight to the callback, so the list shows the task's
    // arguments in the order name, then origin.
    new ServiceEventTask(new AppMeasurementDynamiteService(), (name, origin) -> {
      seen.add(name);
      seen.add(origin);
    }, "screen_view", "app").run();
    assertEquals(List.of("screen_view", "app"), seen);
  }

  @Test
  public void hasherGivesLowerCaseHex() {
    // hash takes an algorithm name and returns lower-case hex: 32 digits for MD5 and 64 for
    // SHA-256.
    Hasher hasher = new TranslateClient("id", "key").hasher;
    assertEquals("d41d8cd98f00b204e9800998ecf8427e", hasher.hash("MD5", new byte[0]));
    assertEquals("900150983cd24fb0d6963f7d28e17f72", hasher.hash("MD5", "abc".getBytes(StandardCharsets.UTF_8)));
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
        hasher.hash("SHA-256", "abc".getBytes(StandardCharsets.UTF_8)));
  }
}
