/*
 * Lets callers use a DAO before the real one exists. Each bridge starts with a stub DAO whose
 * methods queue their work as CachedFuture entries. swapDao later installs the real DAO and
 * replays that queue in order. Query results from the stub are MediatorLiveData objects that start
 * empty and are fed once MediatingFutureCallback attaches the real DAO's LiveData as a source.
 */
package com.torbelix.android.repo.bridge;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.TentaUtils;

import java.util.ArrayList;

public abstract class ABridge<D extends IDao> implements IBridge {

    protected D dao;

    protected ABridge() {
        // createStub runs from this constructor, before any subclass field is initialised, so a
        // stub must not rely on those fields.
        dao = createStub();
    }

    protected void swapDao(D realDao) {
        swapDao(null, realDao);
    }

    protected void swapDao(DaoStub<D> stub, D realDao) {
        if (null == stub && dao instanceof DaoStub) {
            stub = (DaoStub<D>) dao;
        }
        // The real DAO is installed before the replay, so calls made while the queue drains go
        // straight to it rather than into the stub cache.
        dao = realDao;
        if (null != stub) {
            stub.transfer(realDao);
        }
    }

    protected abstract D createStub();

    // ------------------------------------------------------------------------------------------------------------
    public static class CachedFuture<D extends IDao, T> {
        protected final MediatorLiveData<T> liveData;
        protected final FutureCallback<D> future;

        public CachedFuture(FutureCallback<D> future) {
            this(future, null);
        }

        public CachedFuture(FutureCallback<D> future, MediatorLiveData<T> liveData) {
            this.liveData = liveData;
            // An entry queued off the main thread is wrapped so that on replay its work is posted
            // to AppExecutor.syncThread(). An entry queued on the main thread runs directly on the
            // thread that calls transfer.
            this.future = !TentaUtils.isMainThread() ? (FutureBackgroundCallback<D>) future::apply : future;
        }
    }

    public static abstract class DaoStub<D extends IDao> {
        public final ArrayList<CachedFuture<D, ?>> cache;

        protected DaoStub() {
            cache = new ArrayList<>();
        }

        /** Transfers the content of cache to the real dao <tt>dao</tt> */
        private void transfer(D dao) {
            while (!cache.isEmpty()) {
                try {
                    // Drains first-in first-out and removes each entry before running it, so a
                    // failing entry is not run again.
                    cache.remove(0).future.apply(dao);
                } catch (Exception e) {
                    // a failing cached call is logged and skipped
                    Log.e("ABridge", "Cached DAO call failed during transfer", e);
                }
            }
        }
    }

    @FunctionalInterface
    public interface FutureCallback<D extends IDao> { void apply(D dao); }

    private interface FutureBackgroundCallback<D extends IDao> extends FutureCallback<D> {
        @Override
        default void apply(D dao) { AppExecutor.syncThread().execute(() -> applyBackground(dao)); }
        void applyBackground(D dao);
    }

    /**
     * An implementation of {@link FutureCallback} which is both a liveData and caches it-self
     * @param <D> DAO
     * @param <T> LiveData type
     */
    public final static class MediatingFutureCallback<D extends IDao, T> implements FutureCallback<D> {
        private final MediatorLiveData<T> liveData;
        final DaoFetcher<D, T> fetcher;

        /**
         * Create future callback using argument <tt>fetcher</tt>
         * @param fetcher loads the live data from the real dao
         */
        public MediatingFutureCallback(DaoFetcher<D, T> fetcher) {
            this.liveData = new MediatorLiveData<>();
            this.fetcher = fetcher;
        }

        @Override
        public void apply(D dao) {
            // Forwards every value of the real DAO's LiveData into the MediatorLiveData that was
            // already handed to the caller.
            liveData.addSource(fetcher.load(dao), liveData::setValue);
        }

        public LiveData<T> forCache(ArrayList<CachedFuture<D, ?>> cache) {
            cache.add(new CachedFuture<>(this));
            return liveData;
        }
    }

    @FunctionalInterface
    public interface DaoFetcher<D extends IDao, T> {
        @NonNull LiveData<T> load(D dao);
    }
}
