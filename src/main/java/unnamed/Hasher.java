/*
 * Turns bytes into a string hash under a named algorithm.
 */
package unnamed;

public interface Hasher {
    String hash(String algorithm, byte[] data);
}
