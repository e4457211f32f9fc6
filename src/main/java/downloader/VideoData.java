/*
 * Java handle for the Go object that Downloader.extract returns, holding URL, Title, Filename,
 * AgeLimit, Thumbnail and Cookie. Each accessor is a native call through go.Seq on the stored
 * reference number, and the static block initializes Downloader first. equals, hashCode and
 * toString cover all six fields, and AgeLimit is a long compared by value.
 */
package downloader;

import go.Seq;

import java.util.Arrays;

public final class VideoData implements Seq.Proxy {
    private final int refnum;

    static {
        Downloader.touch();
    }

    /**
     * Wraps a Go object whose reference number came from Go, for example a result of extract.
     */
    public VideoData(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates a new, empty Go object through __New() and tracks this proxy for it.
     */
    public VideoData() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native long getAgeLimit();

    public final native String getCookie();

    public final native String getFilename();

    public final native String getThumbnail();

    public final native String getTitle();

    public final native String getURL();

    public final native void setAgeLimit(long ageLimit);

    public final native void setCookie(String cookie);

    public final native void setFilename(String filename);

    public final native void setThumbnail(String thumbnail);

    public final native void setTitle(String title);

    public final native void setURL(String url);

    @Override
    public boolean equals(Object other) {
        // Compares URL, Title and Filename null-safely, then AgeLimit by value; only when the age
        // limits match are Thumbnail and Cookie checked. refnum is never compared.
        if (other != null && other instanceof downloader.VideoData) {
            downloader.VideoData data = (downloader.VideoData) other;
            String value = this.getURL();
            String otherValue = data.getURL();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getTitle();
            otherValue = data.getTitle();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getFilename();
            otherValue = data.getFilename();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            long ageLimit = this.getAgeLimit();
            long otherAgeLimit = data.getAgeLimit();
            // A differing AgeLimit, for example 0 against 18, returns false before the remaining
            // strings are read.
            if (ageLimit != otherAgeLimit) {
                return false;
            } else {
                value = this.getThumbnail();
                otherValue = data.getThumbnail();
                if (value == null) {
                    if (otherValue != null) {
                        return false;
                    }
                } else if (!value.equals(otherValue)) {
                    return false;
                }

                value = this.getCookie();
                otherValue = data.getCookie();
                if (value == null) {
                    if (otherValue != null) {
                        return false;
                    }
                } else if (!value.equals(otherValue)) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // getAgeLimit() is autoboxed to a Long inside the array, so its value hash joins the five
        // string hashes, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{this.getURL(), this.getTitle(),
                this.getFilename(), this.getAgeLimit(), this.getThumbnail(), this.getCookie()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        // Returns the same reference number after the Go-side count has been raised.
        return this.refnum;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoData").append("{");
        builder.append("URL:").append(this.getURL()).append(",");
        builder.append("Title:").append(this.getTitle()).append(",");
        builder.append("Filename:").append(this.getFilename()).append(",");
        builder.append("AgeLimit:").append(this.getAgeLimit()).append(",");
        builder.append("Thumbnail:").append(this.getThumbnail()).append(",");
        builder.append("Cookie:").append(this.getCookie()).append(",");
        // The output keeps a trailing comma, for example
        // VideoData{URL:u,Title:t,Filename:f,AgeLimit:0,Thumbnail:h,Cookie:c,}.
        return builder.append("}").toString();
    }
}
