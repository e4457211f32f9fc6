/*
 * Guava predicate that accepts a map entry only when its key is non-null; the value is never
 * examined.
 */
package app.bandwidth;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullEntryKeyPredicate implements Predicate<Map.Entry<?, ?>> {
    @Override
    public boolean apply(final Map.Entry<?, ?> entry) {
        return entry.getKey() != null;
    }
}
