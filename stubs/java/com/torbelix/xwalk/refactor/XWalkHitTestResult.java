// Stand-in for the browser engine (XWalk/Chromium renderer): what lies under the last touch (link, image, ...).
package com.torbelix.xwalk.refactor;

public class XWalkHitTestResult {
    public enum type {
        UNKNOWN_TYPE, ANCHOR_TYPE, PHONE_TYPE, GEO_TYPE, EMAIL_TYPE, IMAGE_TYPE, IMAGE_ANCHOR_TYPE,
        SRC_ANCHOR_TYPE, SRC_IMAGE_ANCHOR_TYPE, EDIT_TEXT_TYPE
    }

    private final type mType;
    private final String mHref;
    private final String mAnchorText;
    private final String mImgSrc;

    XWalkHitTestResult(type t, String href, String anchorText, String imgSrc) {
        mType = t;
        mHref = href;
        mAnchorText = anchorText;
        mImgSrc = imgSrc;
    }

    public type getType() {
        return mType;
    }

    public String getHref() {
        return mHref;
    }

    public String getAnchorText() {
        return mAnchorText;
    }

    /** The link's address, or the image's for an image hit. */
    public String getExtra() {
        return mHref != null ? mHref : mImgSrc;
    }

    public String getImgSrc() {
        return mImgSrc;
    }
}
