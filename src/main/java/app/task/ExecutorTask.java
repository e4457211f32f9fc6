/*
 * Immutable holder that pairs an Executor with a Runnable; it runs and schedules nothing itself.
 */
package app.task;

import java.util.concurrent.Executor;

public final class ExecutorTask {
    public final Executor executor;
    public final Runnable task;

    public ExecutorTask(final Executor executor, final Runnable task) {
        this.executor = executor;
        this.task = task;
    }
}
