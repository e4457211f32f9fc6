// Stand-in for the Go library behind the gomobile package gardaria: JSON Web Tokens. Tokens are
// checked as a JWT library does: the signature with the given public key (PEM, "RSA PUBLIC KEY" or
// "PUBLIC KEY"; RS256/384/512 or ES256/384/512), then the exp and nbf claims against the clock.
package gocore.gardaria;

import gardaria.JWTClaim;
import gardaria.JWTToken;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.json.JSONObject;

final class GoJwt {
    /** A claim read from the token's payload; the null claim holds no value. */
    static final class Claim implements JWTClaim {
        private final String name;
        private final Object value;

        Claim(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override public long integer() throws Exception {
            if (!(value instanceof Number)) throw new Exception("claim " + name + " is not a number");
            return ((Number) value).longValue();
        }

        @Override public String string() throws Exception {
            if (!(value instanceof String)) throw new Exception("claim " + name + " is not a string");
            return (String) value;
        }
    }

    static final class Token implements JWTToken {
        private final JSONObject claims;

        Token(JSONObject claims) {
            this.claims = claims;
        }

        @Override public JWTClaim getClaim(String claim) {
            return new Claim(claim, claims.opt(claim));
        }
    }

    private GoJwt() {
    }

    private static byte[] part(String[] parts, int i) {
        return Base64.getUrlDecoder().decode(parts[i]);
    }

    static Token unverified(String token) throws Exception {
        String[] parts = token.split("\\.");
        if (parts.length != 3) throw new Exception("token contains an invalid number of segments");
        return new Token(new JSONObject(new String(part(parts, 1), StandardCharsets.UTF_8)));
    }

    static Token verify(byte[] key, String token) throws Exception {
        String[] parts = token.split("\\.");
        if (parts.length != 3) throw new Exception("token contains an invalid number of segments");
        String alg = new JSONObject(new String(part(parts, 0), StandardCharsets.UTF_8)).optString("alg");
        String bits = alg.length() == 5 ? alg.substring(2) : "";
        String algorithm;
        String keyType;
        if (alg.startsWith("RS")) {
            algorithm = "SHA" + bits + "withRSA";
            keyType = "RSA";
        } else if (alg.startsWith("ES")) {
            algorithm = "SHA" + bits + "withECDSAinP1363Format";
            keyType = "EC";
        } else {
            throw new Exception("signing method " + alg + " is not allowed");
        }
        Signature sig = Signature.getInstance(algorithm);
        sig.initVerify(publicKey(key, keyType));
        sig.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        if (!sig.verify(part(parts, 2))) throw new Exception("signature is invalid");
        Token t = unverified(token);
        long now = System.currentTimeMillis() / 1000L;
        if (t.claims.has("exp") && t.claims.getLong("exp") < now) throw new Exception("token is expired");
        if (t.claims.has("nbf") && t.claims.getLong("nbf") > now) throw new Exception("token is not valid yet");
        return t;
    }

    private static PublicKey publicKey(byte[] pem, String keyType) throws Exception {
        String text = new String(pem, StandardCharsets.US_ASCII);
        boolean pkcs1 = text.contains("BEGIN RSA PUBLIC KEY");
        byte[] der = Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", "").trim());
        if (pkcs1) der = rsaSubjectPublicKeyInfo(der);
        return KeyFactory.getInstance(keyType).generatePublic(new X509EncodedKeySpec(der));
    }

    /** Wraps a PKCS#1 RSAPublicKey into the X.509 SubjectPublicKeyInfo that KeyFactory reads. */
    private static byte[] rsaSubjectPublicKeyInfo(byte[] pkcs1) {
        byte[] algorithmId = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
        byte[] bitString = der(0x03, concat(new byte[] {0}, pkcs1));
        return der(0x30, concat(algorithmId, bitString));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] der(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = content.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            int n = len > 0xffff ? 3 : len > 0xff ? 2 : 1;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--) out.write(len >> (8 * i));
        }
        out.write(content, 0, content.length);
        return out.toByteArray();
    }
}
