/*
 * Base class for the props bridges Globals, Prefs, Vpns and MessagingPrefs. Each concrete bridge's
 * stub DAO forwards the generic IPropsDao calls to a shared DaoStubDelegate. The delegate turns
 * writes into CachedFuture entries on its cache, and turns value streams into flows built from a
 * MediatingFutureCallback bound to that cache. When swapDao receives the real DAO while a stub is
 * still installed, it passes the stub's delegate and the new DAO to ABridge's two-argument
 * swapDao.
 */
package com.torbelix.android.repo.props;

import androidx.lifecycle.FlowLiveDataConversions;

import dagger.hilt.android.EntryPointAccessors;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.props.dao.IPropsDao;
import com.torbelix.android.repo.props.entities.APropsEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Generic bridge implementation for this repository.
 * Each bridge has an internal DAO stub that caches transactions in queue
 * until the final DAO gets assigned.
 *
 * @param <D> Props DAO type.
 */
@SuppressWarnings("unchecked")
abstract class APropsBridge<D extends IPropsDao> extends ABridge<D> {

	/**
	 * Marks a stub DAO so that swapDao can reach the delegate that holds its cache of queued
	 * callbacks.
	 */
	interface IPropsDaoStub<D extends IPropsDao> {
		DaoStubDelegate<D> getDelegate();
	}

	static final class DaoStubDelegate<D extends IPropsDao> extends DaoStub<D> implements IPropsDao {
		DaoStubDelegate() {

		}

		@Override
		public Flow<String> loadValue(String key) {
			// Builds a fetcher that, given a DAO, runs its loadValue and exposes the result as
			// LiveData. forCache binds the fetcher to this delegate's cache, and the LiveData it
			// yields is converted back into a Flow for the caller.
			return FlowLiveDataConversions.asFlow(new MediatingFutureCallback<>((DaoFetcher<D, String>) (dao -> FlowLiveDataConversions.asLiveData(dao.loadValue(key)))).forCache(cache));
		}

		@Override
		public String getValue(String key) {
			// Synchronous reads have no DAO to ask here: this method, getList and getSync return
			// null, and getAll returns an empty list, whatever the key.
			return null;
		}

		@Override
		public List<APropsEntity> getAll(String... keys) {
			return new ArrayList<>();
		}

		@Override
		public List<String> getList(String key) {
			return null;
		}

		@Override
		public <T> Flow<T> get(String key, T fallback, byte type) {
			return FlowLiveDataConversions.asFlow(new MediatingFutureCallback<>((DaoFetcher<D, T>) (dao -> FlowLiveDataConversions.asLiveData(dao.get(key, fallback, type)))).forCache(cache));
		}

		@Override
		public <T> T getSync(String key, T defaultValue, byte type) {
			return null;
		}

		@Override
		public void setString(String key, String value) {
			// Wraps the write in a callback that takes a DAO and appends it to cache instead of
			// writing now; set and delete below do the same.
			cache.add(new CachedFuture<>((FutureCallback<D>) dao -> dao.setString(key, value)));
		}

		@Override
		public <T> void set(String key, T value) {
			cache.add(new CachedFuture<>((FutureCallback<D>) dao -> dao.set(key, value)));
		}

		@Override
		public int delete(String key) {
			cache.add(new CachedFuture<>((FutureCallback<D>) dao -> dao.delete(key)));
			// Fixed return value; the row count from the queued dao.delete is not passed back to
			// the caller.
			return 1;
		}
	}

	/**
	 * The app's one props database accessor (Hilt singleton), whose DAOs replace the stubs.
	 */
	static PropsDatabaseAccessor accessor() {
		// Resolves the entry point from AppVM's application on every call; the accessor is not
		// cached here.
		return EntryPointAccessors.fromApplication(AppVM.getApp(), PropsDaoModule.PropsDatabaseAccessorEntryPoint.class).propsDatabaseAccessor();
	}

	@Override
	protected void swapDao(D dao) {
		// While the current dao is still a stub, the stub's delegate, which holds the queued
		// callbacks, goes to ABridge together with the new DAO; otherwise a plain one-argument
		// swap is done.
		if (this.dao instanceof IPropsDaoStub) {
			super.swapDao(((IPropsDaoStub<D>) this.dao).getDelegate(), dao);
		} else {
			super.swapDao(dao);
		}
	}

}
