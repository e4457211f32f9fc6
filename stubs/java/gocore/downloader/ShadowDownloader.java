// Stand-in for the Go library behind the gomobile package downloader: supplies the native functions
// check and extract of downloader.Downloader under Robolectric, backed by GoExtractor.
package gocore.downloader;

import downloader.Connector;
import downloader.Downloader;
import downloader.VideoData;

import go.Seq;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Downloader.class, isInAndroidSdk = false)
public class ShadowDownloader {
    @Implementation
    protected static boolean check(String url) throws Exception {
        return GoExtractor.check(url);
    }

    @Implementation
    protected static VideoData extract(String url, Connector connector) throws Exception {
        return new VideoData(Seq.goRef(GoExtractor.extract(url, connector == null ? null : GoStruct.of(connector))));
    }
}
