package selvovel;

/**
 * Looks domains up in the phishing list opened by Selvovel.newClient.
 */
public interface PhishClient {
	boolean contains(String domain) throws Exception;

	void close() throws Exception;

	long revision();

	boolean remoteLookup(String domain) throws Exception;
}
