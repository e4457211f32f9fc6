/*
 * Exposes native static functions for hashing, PBKDF2 and scrypt encryption, position values, JWT
 * parsing and random bytes through a class that cannot be instantiated. Its static initializer
 * first initializes Seq and then runs the native _init. Other classes in the package call touch()
 * from their own static blocks, so this initializer has run before their native methods are used.
 * Native objects come back as Java wrappers holding an int refnum registered with Seq, and the
 * nested proxy classes do the same for the JWTClaim and JWTToken interfaces.
 */
package gardaria;

import go.Seq;

public abstract class Gardaria {
    static {
        // Calling a static method of Seq forces that class to initialize before the native _init()
        // below is invoked.
        Seq.touch();
        _init();
    }
    
    private Gardaria() {} // uninstantiable
    
    /**
     * The empty body means a call does nothing but trigger this class's static initializer, which
     * is how NigoriFields and UniquePosition get Seq and _init ready before their own native
     * methods run.
     */
    public static void touch() {}
    
    private static native void _init();
    
    public static final long Type_Password = 1L;
    
    public static native byte[] calculateHash(byte[] hashValue, long scryptType);
    
    public static native byte[] uniqueP_RandomSuffix();
    
    public static native long calculateMurmurHash(byte[] buffer);
    
    public static native byte[] calculatePBKDF(byte[] key, byte[] salt, long rounds, long keyLength);
    
    /**
     * Each get/set pair for user, signing and encryption iterations reads or replaces a long held
     * on the native side rather than in a Java field.
     */
    public static native long getUserIterations();
    
    public static native void setUserIterations(long scryptN);
    
    public static native long getSigningIterations();
    
    public static native void setSigningIterations(long scryptN);
    
    public static native long getEncryptionIterations();
    
    public static native void setEncryptionIterations(long scryptN);
    
    public static native UniquePosition uniqueP_Before(UniquePosition before, byte[] suffix);
    
    public static native UniquePosition uniqueP_FromInt64(long in, byte[] suffix);
    
    public static native UniquePosition uniqueP_FromProto(byte[] in);
    
    public static native UniquePosition uniqueP_After(UniquePosition after, byte[] suffix);
    
    public static native byte[] uniqueP_CustomCompressedV1(byte[] nsUuid, byte[] bytes);
    
    public static native byte[] pbkdf2Encrypt(byte[] plaintext, byte[] password) throws Exception;
    
    public static native String pbkdf2EncryptEncode(byte[] plaintext, byte[] password) throws Exception;
    
    public static native byte[] pbkdf2Decrypt(byte[] encrypted, byte[] password) throws Exception;
    
    public static native byte[] pbkdf2DecryptEncoded(String encrypted, byte[] password) throws Exception;
    
    public static native byte[] pbkdf2ExtractField(byte[] stored, long fieldId);
    
    public static native NigoriFields pbkdfExtractNigoriFields(byte[] password);
    
    public static native byte[] scryptEncrypt(byte[] plaintext, byte[] password, byte[] salt) throws Exception;
    
    public static native byte[] scryptDecrypt(byte[] encrypted, byte[] password, byte[] salt) throws Exception;
    
    public static native NigoriFields scryptExtractNigoriFields(byte[] password, byte[] salt) throws Exception;
    
    /**
     * The getErr/setErr pairs read or replace Exception values held on the native side, not in
     * Java fields.
     */
    public static native Exception getErrInvalidBlockSize();
    
    public static native void setErrInvalidBlockSize(Exception v);
    
    public static native Exception getErrInvalidPKCS7Data();
    
    public static native void setErrInvalidPKCS7Data(Exception v);
    
    public static native Exception getErrInvalidPKCS7Padding();
    
    public static native void setErrInvalidPKCS7Padding(Exception v);
    
    public static native Exception getErrInvalidHmac();
    
    public static native void setErrInvalidHmac(Exception v);
    
    public static native JWTToken jwtVerify(byte[] key, String token) throws Exception;
    
    public static native JWTToken jwtUnverified(String token) throws Exception;
    
    /**
     * Reads or replaces a JWTClaim value held on the native side; setNullClaim is its writer.
     */
    public static native JWTClaim getNullClaim();
    
    public static native void setNullClaim(JWTClaim v);
    
    public static native byte[] getRandomBytes(long n);
    
    /**
     * Java wrapper for a JWTClaim implemented natively: refnum names the native object, and
     * integer() and string() run against it in native code.
     */
    public static final class proxyJWTClaim implements Seq.Proxy, JWTClaim {
        private final int refnum;
        
        /**
         * Registers this wrapper with Seq under refnum at construction, so Seq knows the Java
         * object refers to that native value.
         */
        public proxyJWTClaim(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override
        public native long integer() throws Exception;
        @Override
        public native String string() throws Exception;
    }
    
    /**
     * Same wrapper pattern for JWTToken, where getClaim runs natively and returns a JWTClaim.
     */
    public static final class proxyJWTToken implements Seq.Proxy, JWTToken {
        private final int refnum;
        
        public proxyJWTToken(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override
        public native JWTClaim getClaim(String claim);
    }
}
