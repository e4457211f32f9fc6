package matcher;

/**
 * A pattern compiled by an Engine.
 */
public interface Regexp {
    /**
     * Replaces every match in subject with repl, where $n and ${name} stand for groups.
     */
    String replace(String subject, String repl);

    /**
     * Replaces every match in subject with what replacer gives for it.
     */
    String replaceFunc(String subject, Replacer replacer);

    /**
     * The first match in subject, or null; next() on it moves to the following ones.
     */
    Match search(String subject);
}
