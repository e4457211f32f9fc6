package calrilin;

/**
 * Gets the result of Calrilin.remoteObtainGraph: the downloaded graph in both its quick and its
 * compact form with its version, or the reason it failed.
 */
public interface GrapObtainFeedback {
    void onGraphObtainFailed(String data);

    void onGraphObtainSuccess(QuickDawg dawg, QuickDawgCompact dawgc, long ver);
}
