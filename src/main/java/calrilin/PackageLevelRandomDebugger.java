package calrilin;

/**
 * Receives the debug lines of the package.
 */
public interface PackageLevelRandomDebugger {
    void onDebug(String data);
}
