/*
 * Filename filter that accepts an entry only when its whole name matches the stored pattern; the
 * directory argument is ignored.
 */
package app.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class RegexFilenameFilter implements FilenameFilter {
    public final Pattern pattern;

    public RegexFilenameFilter(final Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(final File dir, final String fileName) {
        // matches() anchors both ends, so the pattern "a.*" accepts "abc" but not "xabc".
        return this.pattern.matcher(fileName).matches();
    }
}
