package serialization.matchers;

import java.util.regex.Pattern;

import org.apache.commons.io.serialization.ClassNameMatcher;

/**
 * ClassNameMatcher that checks whether a supplied pattern matches.
 *
 * @see Pattern
 */
public final class PatternMatcher implements ClassNameMatcher {
    /**
     * The pattern to try to match.
     */
    public final Pattern pattern;

    /**
     * Instantiates a ClassNameMatcher with a Pattern
     *
     * @param pattern the pattern to  match against.
     */
    public PatternMatcher(final Pattern pattern) {
        // Rejecting null here makes the failure surface at construction instead of at the first
        // match.
        if (pattern == null) {
            throw new IllegalArgumentException("Null pattern");
        }

        this.pattern = pattern;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(final String className) {
        // The whole name must match, not a substring. Pattern "Integer" does not match
        // "java.lang.Integer".
        return pattern.matcher(className).matches();
    }
}
