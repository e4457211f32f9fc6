// Stand-in for the browser engine (Chromium ui): the window a view's contents are shown in.
package org.chromium.ui.base;

import android.content.Context;

import java.lang.ref.WeakReference;

public class WindowAndroid {
    private final WeakReference<Context> mContext;

    public WindowAndroid(Context context) {
        mContext = new WeakReference<>(context);
    }

    public WeakReference<Context> getContext() {
        return mContext;
    }
}
