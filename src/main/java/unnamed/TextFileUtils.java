package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class TextFileUtils {
  /** Writes text to file as UTF-8, replacing what was there; returns file, or null when it fails. */
  public static File writeText(String text, File file) {
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
      writer.write(text);
      return file;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
