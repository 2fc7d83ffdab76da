/*
 * Runnable that recomputes the holder's state with ViewModelHolder.computeState and stores the
 * result back on that holder.
 */
package unnamed;

public final class RefreshTask implements Runnable {
    public final ViewModelHolder target;

    public RefreshTask(ViewModelHolder target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.state = ViewModelHolder.computeState(target);
    }
}
