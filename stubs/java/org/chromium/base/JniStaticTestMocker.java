// Stand-in for the browser engine (Chromium JNI generator): lets a test put a mock in place of a class's natives.
package org.chromium.base;

public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
