package unnamed;

/**
 * Told on the main thread that a background job has finished.
 */
public interface OnFinishedListener {
  void onFinished();
}
