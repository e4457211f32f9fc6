package selvovel;

/**
 * Keeps the phishing list of Selvovel.newUpdater current from its server.
 */
public interface PhishUpdater {
	LatestRevision getLatestRevision() throws Exception;

	void updateFilter(long version) throws Exception;

	void downloadLatest() throws Exception;
}
