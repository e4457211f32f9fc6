package downloader;

/**
 * Loads a page for the extractor: Downloader.extract asks it for the pages it needs and reads the
 * HTML and cookies of the response.
 */
public interface Browser {
    BrowserResponse load(BrowserRequest request) throws Exception;
}
