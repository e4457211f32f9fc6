/*
 * Runs a callback once a deadline measured on a stopwatch has passed, checking lazily instead of
 * cancelling and rearming on every change. A check task compares the stopwatch reading against
 * timeoutNanos. If time remains, it schedules a wrapper on the scheduler, and that wrapper hands a
 * fresh check back to the executor, so future and active are read and written from executor tasks.
 * Clearing active stops the cycle at the next check.
 */
package proxy;

import com.google.common.base.Stopwatch;

import io.grpc.SynchronizationContext;
import io.grpc.internal.ManagedChannelImpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implements the deferred idle timeout.
 */
public final class IdleTimer {
    public final Runnable onTimeout;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    public final Stopwatch stopwatch;
    public long timeoutNanos;
    public ScheduledFuture<?> future;
    public boolean active;

    public IdleTimer(ManagedChannelImpl.p_2 onTimeout, SynchronizationContext executor,
              ScheduledExecutorService scheduler, Stopwatch stopwatch) {
        this.onTimeout = onTimeout;
        this.executor = executor;
        this.scheduler = scheduler;
        this.stopwatch = stopwatch;
        // Starting the stopwatch here means every later check measures elapsed time from
        // construction unless the stopwatch is reset.
        stopwatch.start();
    }

    /**
     * Reschedule and check the idle timeout.
     */
    public final class TimeoutChecker implements Runnable {
        @Override
        public void run() {
            if (!active) {
                // Not active: do not schedule another check.
                future = null;
                return;
            }
            // timeoutNanos is a stopwatch reading, not a delay from now: with timeoutNanos 5e9 and
            // 3e9 elapsed, the next check is scheduled 2e9 ns later.
            long remaining = timeoutNanos - stopwatch.elapsed(TimeUnit.NANOSECONDS);
            if (remaining > 0) {
                // Not timed out yet. Reschedule
                future = scheduler.schedule(new CheckScheduler(), remaining, TimeUnit.NANOSECONDS);
            } else {
                // Timeout
                active = false;
                future = null;
                onTimeout.run();
            }
        }
    }

    public final class CheckScheduler implements Runnable {
        @Override
        public void run() {
            // Run the TimeoutChecker on the executor.
            executor.execute(new TimeoutChecker());
        }
    }
}
