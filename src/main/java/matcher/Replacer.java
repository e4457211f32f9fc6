package matcher;

/**
 * Gives the text that replaces a match in Regexp.replaceFunc.
 */
public interface Replacer {
    String replacement(Match match);
}
