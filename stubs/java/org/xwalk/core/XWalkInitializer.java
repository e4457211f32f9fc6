// Stand-in for the browser engine (XWalk core): starts the engine off the caller's thread and reports
// back on the main thread.
package org.xwalk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torbelix.xwalk.refactor.XWalkViewInitializer;

public class XWalkInitializer {
    public interface XWalkInitListener {
        void onXWalkInitStarted();
        void onXWalkInitCancelled();
        void onXWalkInitFailed();
        void onXWalkInitCompleted();
    }

    private final XWalkInitListener mListener;
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public XWalkInitializer(XWalkInitListener listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    /**
     * Each call starts a fresh run and answers true; unlike Crosswalk's class, nothing here
     * cancels, so onXWalkInitCancelled never comes.
     */
    public boolean initAsync() {
        mListener.onXWalkInitStarted();
        new Thread(() -> {
            try {
                XWalkViewInitializer.DoInit(mContext);
                mMain.post(mListener::onXWalkInitCompleted);
            } catch (RuntimeException e) {
                mMain.post(mListener::onXWalkInitFailed);
            }
        }, "XWalkInitializer").start();
        return true;
    }
}
