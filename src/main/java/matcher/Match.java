package matcher;

/**
 * The current match of a Regexp search; next moves to the following match.
 */
public interface Match {
    boolean next();

    long groups();

    String groupByIdx(long idx);

    String groupByName(String name);

    boolean groupPresentByIdx(long idx);

    boolean groupPresentByName(String name);
}
