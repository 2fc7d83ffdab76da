/*
 * When run, delivers an identification result for a callback id through the callbacks of the owner
 * engine's session. A null value is delivered as a null result. Otherwise the label, value and
 * timestamp are first wrapped in a new IdentifyResult.
 */
package unnamed;

public final class ResultDeliveryTask implements Runnable {
    public final IdentifyController owner;
    public final String value;
    public final String callbackId;
    public final String label;
    public final long timestamp;

    public ResultDeliveryTask(
            IdentifyController controller,
            String value,
            String callbackId,
            String label,
            long timestamp
    ) {
        this.owner = controller;
        this.value = value;
        this.callbackId = callbackId;
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Returning early still fires the callback, but with null instead of a result object.
        if (value == null) {
            IdentifyController.getEngine(owner).getSession().getCallbacks().deliver(callbackId, null);
            return;
        }
        IdentifyResult result = new IdentifyResult(label, value, timestamp);
        IdentifyController.getEngine(owner).getSession().getCallbacks().deliver(callbackId, result);
    }
}
