// Stand-in for the Go library behind the gomobile package gardaria: supplies the native functions
// of gardaria.Gardaria that the app calls under Robolectric: JWT checks (GoJwt), SHA-2 hashes,
// MurmurHash3, PBKDF2-HMAC-SHA256 and random bytes, all with the JVM's own algorithms.
package gocore.gardaria;

import com.google.common.hash.Hashing;

import gardaria.Gardaria;
import gardaria.JWTToken;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Gardaria.class, isInAndroidSdk = false)
public class ShadowGardaria {
    private static final SecureRandom random = new SecureRandom();

    @Implementation
    protected static JWTToken jwtVerify(byte[] key, String token) throws Exception {
        return GoJwt.verify(key, token);
    }

    @Implementation
    protected static JWTToken jwtUnverified(String token) throws Exception {
        return GoJwt.unverified(token);
    }

    /** The SHA-2 digest of the given size in bits (224, 256, 384 or 512). */
    @Implementation
    protected static byte[] calculateHash(byte[] hashValue, long scryptType) {
        try {
            return MessageDigest.getInstance("SHA-" + scryptType).digest(hashValue);
        } catch (Exception e) {
            throw new IllegalArgumentException("no SHA-2 digest of " + scryptType + " bits", e);
        }
    }

    @Implementation
    protected static long calculateMurmurHash(byte[] buffer) {
        return Hashing.murmur3_128().hashBytes(buffer).asLong();
    }

    @Implementation
    protected static byte[] getRandomBytes(long n) {
        byte[] out = new byte[(int) n];
        random.nextBytes(out);
        return out;
    }

    /** PBKDF2 with HMAC-SHA256 (RFC 8018) over the raw bytes of key. */
    @Implementation
    protected static byte[] calculatePBKDF(byte[] key, byte[] salt, long rounds, long keyLength) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            int hLen = mac.getMacLength();
            byte[] out = new byte[(int) keyLength];
            for (int block = 1, pos = 0; pos < out.length; block++, pos += hLen) {
                mac.update(salt);
                mac.update(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block});
                byte[] u = mac.doFinal();
                byte[] t = u.clone();
                for (long r = 1; r < rounds; r++) {
                    u = mac.doFinal(u);
                    for (int i = 0; i < t.length; i++) t[i] ^= u[i];
                }
                System.arraycopy(t, 0, out, pos, Math.min(hLen, out.length - pos));
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("PBKDF2 failed", e);
        }
    }
}
