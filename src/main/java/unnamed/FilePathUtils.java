package unnamed;

import java.io.File;

public final class FilePathUtils {
  /** The last part of path, such as "a.jpg" for "/x/y/a.jpg". */
  public static String getFileName(String path) {
    return new File(path).getName();
  }
}
