package unnamed;

import java.text.Normalizer;

/**
 * File names as one Unicode form, so a name typed and the same name read from disk compare equal.
 */
public final class FileNameUtils {
  public static String normalize(String name) {
    return Normalizer.normalize(name, Normalizer.Form.NFC);
  }
}
