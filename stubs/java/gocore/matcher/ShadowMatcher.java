// Stand-in for the Go library behind the gomobile package matcher: the regexp front end of the Go
// code, which compiles every pattern with the engine the app sets (JavaGoRegexpEngine). Supplies
// the native functions of matcher.Matcher under Robolectric.
package gocore.matcher;

import matcher.Engine;
import matcher.Match;
import matcher.Matcher;
import matcher.Regexp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Matcher.class, isInAndroidSdk = false)
public class ShadowMatcher {
    private static Engine engine;

    @Implementation
    protected static synchronized void setReEngine(Engine e) {
        engine = e;
    }

    /** The engine set by setReEngine; the other stand-in packages compile their patterns with it. */
    public static synchronized Engine engine() {
        if (engine == null) throw new IllegalStateException("matcher: no regexp engine set");
        return engine;
    }

    /** Compiles pattern with the engine that is set, case-insensitive when asked. */
    public static Regexp compile(String pattern, boolean caseInsensitive) {
        Engine e = engine();
        return e.compile(pattern, caseInsensitive ? e.flagCaseInsensitive() : 0L);
    }

    @Implementation
    protected static String reTest() throws Exception {
        Engine e = engine();
        String subject = "Go matcher self-test: id=42, name=gopher";
        Regexp re = e.compile("(?<key>[a-z]+)=(?<value>\\w+)", e.flagCaseInsensitive());
        StringBuilder found = new StringBuilder();
        Match m = re.search(subject);
        while (m != null) {
            found.append(m.groupByName("key")).append(':').append(m.groupByIdx(2)).append(' ');
            m = m.next() ? m : null;
        }
        String replaced = re.replace(subject, "${value}<-$1");
        if (found.length() == 0) throw new Exception("matcher: the engine found nothing in \"" + subject + "\"");
        return found.toString().trim() + " | " + replaced + " | " + e.quote("a.b");
    }
}
