package elbero;

/**
 * Receives the debug lines of a DnsData's queries.
 */
public interface DebugListener {
	void debugStr(String str);
}
