package elbero;

/**
 * Gets the result of Elbero.loadUrl: the status code (0 when the request failed), the error text
 * and the response, whose body is still to be read.
 */
public interface HttpListener {
	void onDone(long res, String err, elbero.HttpResponse resp);
}
