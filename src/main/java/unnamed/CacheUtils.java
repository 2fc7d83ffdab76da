package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public final class CacheUtils {
  /** The folders' total size as text, such as "0B", "12.0KB" or "1.2MB". */
  public static String getTotalCacheSize(Context context) {
    double size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
    String[] units = {"B", "KB", "MB", "GB"};
    int unit = 0;
    while (size >= 1024 && unit < units.length - 1) {
      size /= 1024;
      unit++;
    }
    return unit == 0 ? (long) size + "B" : String.format(Locale.US, "%.1f%s", size, units[unit]);
  }

  /** Deletes the folders' contents off the main thread, then tells listener on the main thread. */
  public static void clearAllCache(final Context context, final OnFinishedListener listener) {
    TaskRunner.runInBackground(new Runnable() {
      @Override
      public void run() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            listener.onFinished();
          }
        });
      }
    });
  }

  public static long folderSize(File file) {
    File[] children = file == null ? null : file.listFiles();
    if (children == null)
      return file == null ? 0 : file.length();
    long size = 0;
    for (File child : children)
      size += folderSize(child);
    return size;
  }

  public static void deleteContents(File folder) {
    File[] children = folder == null ? null : folder.listFiles();
    if (children == null)
      return;
    for (File child : children) {
      deleteContents(child);
      child.delete();
    }
  }
}
