/*
 * Hashes bytes with the named MessageDigest algorithm and returns lower-case hex, two characters
 * per byte.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hasher over MessageDigest: the lower-case hex digest, such as MD5's 32 characters.
 */
public final class DigestHasher implements Hasher {
  @Override
  public String hash(String algorithm, byte[] data) {
    try {
      StringBuilder hex = new StringBuilder();
      // & 0xff maps a negative byte into 0 to 255, so -1 prints as ff.
      for (byte b : MessageDigest.getInstance(algorithm).digest(data))
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      // An unknown algorithm name surfaces as IllegalArgumentException.
      throw new IllegalArgumentException(e);
    }
  }
}
