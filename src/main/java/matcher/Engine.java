package matcher;

/**
 * A regular expression engine the matcher library compiles its patterns with; set by
 * Matcher.setReEngine. The flag methods give the engine's values for the four pattern flags.
 */
public interface Engine {
    Regexp compile(String pattern, long flags);

    String quote(String subject);

    long flagCaseInsensitive();

    long flagDotAll();

    long flagExtended();

    long flagMultiline();

    long flagUnicode();
}
