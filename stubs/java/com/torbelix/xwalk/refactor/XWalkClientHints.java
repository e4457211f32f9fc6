// Stand-in for the browser engine (XWalk/Chromium renderer): the user-agent client hints sent with every request (Sec-CH-UA headers).
package com.torbelix.xwalk.refactor;

import java.util.LinkedHashMap;
import java.util.Map;

public class XWalkClientHints {
    private static boolean sMobile;
    private static String sFullVersion = "";
    private static String sPlatform = "";
    private static String sPlatformVersion = "";
    private static String sArchitecture = "";
    private static UserAgentBrand[] sBrands = new UserAgentBrand[0];

    public class UserAgentBrand {
        final String brand;
        final String majorVersion;
        final String fullVersion;

        public UserAgentBrand(String brand, String majorVersion, String fullVersion) {
            this.brand = brand;
            this.majorVersion = majorVersion;
            this.fullVersion = fullVersion;
        }
    }

    public static synchronized void setMobile(boolean mobile) {
        sMobile = mobile;
    }

    public static synchronized void setFullVersion(String fullVersion) {
        sFullVersion = fullVersion;
    }

    public static synchronized void setPlatform(String platform) {
        sPlatform = platform;
    }

    public static synchronized void setPlatformVersion(String platformVersion) {
        sPlatformVersion = platformVersion;
    }

    public static synchronized void setArchitecture(String architecture) {
        sArchitecture = architecture;
    }

    public static synchronized void setUserAgentBrandList(UserAgentBrand[] brands) {
        sBrands = brands == null ? new UserAgentBrand[0] : brands.clone();
    }

    static synchronized String fullVersion() {
        return sFullVersion;
    }

    /** The hint headers, as a request carries them. */
    static synchronized Map<String, String> headers() {
        Map<String, String> h = new LinkedHashMap<>();
        StringBuilder ua = new StringBuilder();
        for (UserAgentBrand b : sBrands) {
            if (ua.length() > 0) ua.append(", ");
            ua.append('"').append(b.brand).append("\";v=\"").append(b.majorVersion).append('"');
        }
        if (ua.length() > 0) h.put("Sec-CH-UA", ua.toString());
        h.put("Sec-CH-UA-Mobile", sMobile ? "?1" : "?0");
        if (!sPlatform.isEmpty()) h.put("Sec-CH-UA-Platform", '"' + sPlatform + '"');
        // This stub puts the platform version, architecture and full version into the headers
        // whenever they are set; Chromium sends these high-entropy hints only to origins that
        // asked for them with an Accept-CH response header.
        if (!sPlatformVersion.isEmpty()) h.put("Sec-CH-UA-Platform-Version", '"' + sPlatformVersion + '"');
        if (!sArchitecture.isEmpty()) h.put("Sec-CH-UA-Arch", '"' + sArchitecture + '"');
        if (!sFullVersion.isEmpty()) h.put("Sec-CH-UA-Full-Version", '"' + sFullVersion + '"');
        return h;
    }
}
