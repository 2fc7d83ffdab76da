/*
 * Captures a host, an AtomicReference and a name/value pair. On run it hands them to the store of
 * the host's controller through update, with null as the second argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceUpdateTask implements Runnable {
    public final ResultCallbackHost owner;
    public final AtomicReference reference;
    public final String name;
    public final String value;

    public ReferenceUpdateTask(
            ResultCallbackHost host,
            AtomicReference reference,
            String label,
            String name,
            String value
    ) {
        this.owner = host;
        this.reference = reference;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.controller.getStore().update(reference, null, name, value);
    }
}
