package gardaria;

/**
 * A decoded token of Gardaria.jwtVerify or jwtUnverified; a claim it does not hold is the null
 * claim.
 */
public interface JWTToken {
    JWTClaim getClaim(String claim);
}
