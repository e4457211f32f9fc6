package elbero;

/**
 * Gets the result of Elbero.loadUrlLite and loadUrlReqLite: the status code (0 when the request
 * failed), the error text and the whole body as a string.
 */
public interface HttpListenerLite {
	void onDone(long res, String err, String body);
}
