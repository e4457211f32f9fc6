// Stand-in for the browser engine (Chromium base): a one-result callback.
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
