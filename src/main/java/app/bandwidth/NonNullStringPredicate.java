/*
 * Guava predicate that accepts any non-null string, including an empty one, and rejects only null.
 */
package app.bandwidth;

import com.google.common.base.Predicate;

public final class NonNullStringPredicate implements Predicate<String> {
    @Override
    public boolean apply(final String candidate) {
        return candidate != null;
    }
}
