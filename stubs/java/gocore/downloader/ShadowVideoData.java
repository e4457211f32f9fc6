// Stand-in for the Go library behind the gomobile package downloader: supplies the native getters of
// downloader.VideoData under Robolectric.
package gocore.downloader;

import downloader.VideoData;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = VideoData.class, isInAndroidSdk = false)
public class ShadowVideoData {
    @RealObject private VideoData real;

    @Implementation protected String getURL() { return GoStruct.of(real).string("URL"); }
    @Implementation protected String getCookie() { return GoStruct.of(real).string("Cookie"); }
    @Implementation protected String getFilename() { return GoStruct.of(real).string("Filename"); }
}
