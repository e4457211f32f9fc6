/*
 * Runs JavaScript strings in a given web view. create always returns the nested implementation,
 * which hands each script to evaluateJavascript with no callback, so any result is dropped.
 */
package com.torbelix.android.media.viewer.book;

import android.support.annotation.NonNull;

import com.torbelix.xwalk.refactor.XWalkView;

abstract class JSScriptCaller {

    @NonNull
    protected final XWalkView view;

    public static JSScriptCaller create(@NonNull final XWalkView view) {
        return new NewCaller(view);
    }

    /**
     * Private, so only nested classes can extend this type.
     */
    private JSScriptCaller(@NonNull final XWalkView view) {
        this.view = view;
    }

    protected abstract void call(String script);

    private static final class NewCaller extends JSScriptCaller {

        private NewCaller(@NonNull final XWalkView view) {
            super(view);
        }

        @Override
        protected void call(final String script) {
            this.view.evaluateJavascript(script, null);
        }
    }



}
