// Stand-in for the Go library behind the gomobile packages downloader and downloaderext: the video
// extractor. The site extractors of the library are not rebuilt; the stand-in knows the one kind of
// page it can handle without them, a direct link to a media file (by its extension), and refuses
// every other page.
package gocore.downloader;

import gocore.GoStruct;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

final class GoExtractor {
    private static final Pattern MEDIA = Pattern.compile(".*\\.(mp4|m4v|webm|mkv|mov|3gp|m3u8|mpd|flv|avi|ts)$");

    private GoExtractor() {
    }

    static boolean check(String url) throws Exception {
        String path = new URI(url).getPath();
        return path != null && MEDIA.matcher(path.toLowerCase(Locale.ROOT)).matches();
    }

    static GoStruct extract(String url, GoStruct connector) throws Exception {
        if (!check(url)) throw new Exception("no extractor for " + url);
        String path = new URI(url).getPath();
        String file = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8.name());
        return new GoStruct().set("URL", url).set("Filename", file)
                .set("Cookie", connector == null ? "" : connector.string("Cookie"));
    }
}
