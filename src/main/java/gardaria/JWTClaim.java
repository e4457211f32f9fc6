package gardaria;

/**
 * One claim of a JWTToken, read as a number or as text; reading it as the other kind throws.
 */
public interface JWTClaim {
    long integer() throws Exception;

    String string() throws Exception;
}
