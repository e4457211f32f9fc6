/*
 * Function whose apply ignores its input and always returns null.
 */
package app.camera;

import androidx.arch.core.util.Function;

public final class ListToNullFunction implements Function {

    public ListToNullFunction()  {
    }

    @Override
    public final Object apply(Object input) {
        return null;
    }
}
