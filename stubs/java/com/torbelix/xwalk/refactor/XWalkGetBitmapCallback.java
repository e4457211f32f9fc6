// Stand-in for the browser engine (XWalk/Chromium renderer): receives a capture of the view (status 0 when there is a bitmap).
package com.torbelix.xwalk.refactor;

import android.graphics.Bitmap;

public abstract class XWalkGetBitmapCallback {
    public abstract void onFinishGetBitmap(Bitmap bitmap, int response);
}
