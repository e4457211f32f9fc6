package com.torbelix.xwalk.refactor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.chromium.android_webview.AndroidProtocolHandler;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.url.GURL;

@JNINamespace("xwalk")
public class XWalkUtils {

    /**
     * Reads the whole resource behind the URL into one string and always closes the stream. If the
     * URL cannot be opened, it throws a RuntimeException.
     */
    public static String readAphUrl(String url) throws IOException{
        InputStream is = AndroidProtocolHandler.open(new GURL(url));
        if (is == null) throw new RuntimeException("Failed to open the url: "+url);
        String res = "";
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int size;
        byte[] chunk = new byte[1024];
        try{
            // read returns -1 at end of stream, which ends the loop. Chunks of up to 1024 bytes
            // are collected, then decoded once with the platform default charset.
            while((size=is.read(chunk, 0, chunk.length)) > 0){
                buf.write(chunk, 0, size);
            }
            res = buf.toString();
        }finally{
            is.close();
        }
        return res;
    }

    public static boolean shouldRefreshOriginalUrl(GURL url) {
        return XWalkUtilsJni.get().shouldRefreshOriginalUrl(url);
    }
    
    public interface Natives {
    	boolean shouldRefreshOriginalUrl(GURL url);
    }
}
