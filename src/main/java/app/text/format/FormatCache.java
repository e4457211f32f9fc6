/*
 * Caches date formats in two layers. A static map shared by every instance maps (date style, time
 * style, locale) to a pattern string, and a per-instance map maps (pattern, time zone, locale) to
 * a FastDateFormat. Style lookups resolve a pattern first and then hand it to getFormat, so styled
 * and pattern requests share the second cache. Both maps fill with putIfAbsent, so callers racing
 * on a key all end up with whichever value was stored first.
 */
package app.text.format;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.FastDateFormat;

public abstract class FormatCache<F extends Format> {
    public static final ConcurrentHashMap<CacheKey, String> patternCache = new ConcurrentHashMap<>(7);
    public final ConcurrentHashMap<CacheKey, Format> formatCache = new ConcurrentHashMap<>(7);

    /**
     * Composite key whose values are compared element by element with deepEquals. The hash is
     * computed once from the same array, so that array must not change after construction.
     */
    public static final class CacheKey {
        public final int hashCode;
        public final Object[] values;

        public CacheKey(Object... objArr) {
            this.values = objArr;
            // Adding 31 shifts every hash by the same amount, so equal keys still hash equally.
            this.hashCode = Arrays.hashCode(objArr) + 31;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return Arrays.deepEquals(this.values, ((CacheKey) obj).values);
        }

        @Override
        public final int hashCode() {
            return this.hashCode;
        }
    }

    /**
     * The int styles box to non-null Integers here, so this route always takes the combined
     * date-and-time branch.
     */
    public final F getDateTimeFormat(int dateStyle, int timeStyle, TimeZone timeZone, Locale locale) {
        return getDateTimeFormatByStyle(dateStyle, timeStyle, timeZone, locale);
    }

    /**
     * A null dateStyle gives a time-only pattern and a null timeStyle gives a date-only one. If
     * both are null, unboxing timeStyle throws NullPointerException.
     */
    public final F getDateTimeFormatByStyle(Integer dateStyle, Integer timeStyle, TimeZone timeZone, Locale locale) {
        Locale locale2 = LocaleUtils.toLocale(locale);
        Locale localeOfFormat = LocaleUtils.toLocale(locale2);
        CacheKey cacheKey = new CacheKey(dateStyle, timeStyle, localeOfFormat);
        ConcurrentHashMap<CacheKey, String> concurrentMap = patternCache;
        String str = concurrentMap.get(cacheKey);
        if (str == null) {
            try {
                SimpleDateFormat datePatternByStyle;
                if (dateStyle == null) {
                    datePatternByStyle = (SimpleDateFormat) DateFormat.getTimeInstance(timeStyle, localeOfFormat);
                }  else if (timeStyle == null) {
                    datePatternByStyle = (SimpleDateFormat) DateFormat.getDateInstance(dateStyle, localeOfFormat);
                } else {
                    datePatternByStyle = (SimpleDateFormat) DateFormat.getDateTimeInstance(dateStyle, timeStyle, localeOfFormat);
                }
                String pattern = datePatternByStyle.toPattern();
                // putIfAbsent returns the earlier pattern if another thread stored one first. That
                // one is kept, so every caller gets one pattern per key.
                str = concurrentMap.putIfAbsent(cacheKey, pattern);
                if (str != null) {
                    pattern = str;
                }
                str = pattern;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("No date time pattern for locale: " + localeOfFormat);
            }
        }
        return getFormat(str, timeZone, locale2);
    }

    public final F getFormat(String str, TimeZone timeZone, Locale locale) {
        Validate.notNull(str, "pattern");
        // A null zone falls back to the JVM default, and the zone is part of the key, so a changed
        // default leads to new cache entries rather than reuse of old ones.
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        locale = LocaleUtils.toLocale(locale);
        CacheKey cacheKey = new CacheKey(str, timeZone, locale);
        Format format = this.formatCache.get(cacheKey);
        if (format == null) {
            // Built outside any lock: two racing threads may each build one, but only the first
            // one stored is returned to both.
            format = new FastDateFormat(str, timeZone, locale);
            Format previous = this.formatCache.putIfAbsent(cacheKey, format);
            if (previous != null) {
                format = previous;
            }
        }
        // Unchecked cast: every cached value is a FastDateFormat, so F must be a type
        // FastDateFormat fits, or callers get ClassCastException where they use the result.
        return (F) format;
    }
}
