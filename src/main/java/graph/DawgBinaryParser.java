package graph;

/**
 * Gets the result of parsing a graph: onCompleted with the graph, or onFailed with the reason;
 * onDebug carries progress lines.
 */
public interface DawgBinaryParser {
    void onCompleted(Dawg dawg);

    void onDebug(String logs);

    void onFailed(String errors);
}
