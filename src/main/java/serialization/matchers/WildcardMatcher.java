package serialization.matchers;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.serialization.ClassNameMatcher;

/**
 * ClassNameMatcher based on a case-sensitive wildcard pattern.
 *
 * For example:
 *
 * { @code
 * final WildcardMatcher matcher = new WildcardMatcher("*.Test");
 * System.out.println(matcher.matches("org.apache.commons.io.TEST"));
 * System.out.println(matcher.matches("org.apache.commons.io.Test"));
 * }
 *
 * This outputs
 *
 * false
 * true
 */
public final class WildcardMatcher implements ClassNameMatcher {
    /**
     * The wildcard string to match against.
     */
    public final String wildcard;

    /**
     * Constructs a matcher for the specified wildcard pattern.
     *
     * @param wildcard The wildcard pattern to match
     */
    public WildcardMatcher(final String wildcard) {
        // wildcard is not checked. A null wildcard matches only a null class name.
        this.wildcard = wildcard;
    }

    /**
     * Checks case-sensitively if the class name matches the wildcard.
     *
     * @see FilenameUtils#wildcardMatch(String, String)
     *
     * @param className The name of the class.
     *
     * @return true if the wildcard matches
     */
    @Override
    public boolean matches(final String className) {
        // The class name comes first and the pattern second. '*' also spans dots, so "*.Test"
        // matches "a.b.Test", and '?' matches exactly one character.
        return FilenameUtils.wildcardMatch(className, wildcard);
    }
}
