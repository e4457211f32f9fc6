package elbero;

/**
 * Gets the result of Elbero.resolveHostAsync; an empty list means the host did not resolve.
 */
public interface ResolveListener {
	void resolved(String domain, elbero.IpList list);
}
