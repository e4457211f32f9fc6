package serialization.matchers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.serialization.ClassNameMatcher;

/**
 * ClassNameMatcher implementation that matches class names present
 * in an enumerated list.
 *
 * For Example:
 *
 * { @code
 * final NameSetMatcher matcher =
 *     new NameSetMatcher("java.lang.Boolean", "java.lang.Integer");
 * System.out.println(matcher.matches("java.lang.Integer"));
 * }
 *
 * this outputs true
 *
 */
public final class NameSetMatcher implements ClassNameMatcher {
    /**
     * The names to match against.
     */
    public final Set<String> names;

    /**
     * Constructs a NameSetMatcher from the given array.
     *
     * @param names the names to match against.
     */
    public NameSetMatcher(final String... names) {
        // Copying into a HashSet drops duplicates. The unmodifiable wrapper stops changes through
        // names. With no arguments the set is empty and nothing matches.
        this.names = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(names)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(final String className) {
        // Exact and case-sensitive. "java.lang.integer" does not match "java.lang.Integer".
        return this.names.contains(className);
    }
}
