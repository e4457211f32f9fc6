/*
 * Defers one memoized computation: call runs compute on the memoizer's b with the input captured
 * at construction, and lets any InterruptedException from it propagate.
 */
package app.memo;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.concurrent.Memoizer;

public final class MemoizerCallable implements Callable {
    public final Memoizer memoizer;
    public final Object input;

    public MemoizerCallable(final Memoizer memoizer, final Object input) {
        this.memoizer = memoizer;
        this.input = input;
    }

    @Override
    public Object call() throws InterruptedException {
        return this.memoizer.b.compute(this.input);
    }
}
