// Stand-in for digest.DigestUtil: the MD5 hex of a string (cache file names).
package digest;

public class DigestUtil {

    public static String digest(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
