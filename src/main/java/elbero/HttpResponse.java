package elbero;

/**
 * A response of Elbero.loadUrl and loadUrlSync. The body is read with read or readAll; close
 * releases it.
 */
public interface HttpResponse {
	void close() throws Exception;

	long getContentLength();

	String getHeaderValue(String key);

	long getStatusCode();

	String getStatusMessage();

	/**
	 * Fills buffer from the body and returns the count read, -1 at its end.
	 */
	long read(byte[] buffer) throws Exception;

	byte[] readAll() throws Exception;
}
