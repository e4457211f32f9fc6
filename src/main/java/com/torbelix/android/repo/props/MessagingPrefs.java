/*
 * Static facade over the messaging props DAO for reading, observing and saving a MessengerSetup.
 * The single instance swaps in PropsRepository.messaging() once the AppVM.onReposReady callback
 * runs. Until then the DaoStubImpl stub answers: it forwards generic props calls to its delegate
 * and queues a callback for loadMessengerSetup, so the returned LiveData can be observed before a
 * real DAO exists.
 */
package com.torbelix.android.repo.props;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.dao.MessagingDao;
import com.torbelix.android.repo.props.entities.APropsEntity;
import com.torbelix.android.messaging.MessengerSetup;

import java.util.List;

/**
 * Bridge class to messaging properties repository.
 *
 * @see PropsRepository
 * @see MessagingDao
 */
public class MessagingPrefs extends APropsBridge<MessagingDao> {

	private static final MessagingPrefs instance;

	static {
		instance = new MessagingPrefs();
		// Unlike the other props bridges, this one takes its DAO straight from PropsRepository
		// rather than from the Hilt accessor.
		AppVM.onReposReady(() -> instance.swapDao(PropsRepository.messaging()));
	}

	private MessagingPrefs() {

	}

	static MessagingPrefs getInstance() {
		return instance;
	}

	@Override
	protected MessagingDao createStub() {
		return new DaoStubImpl();
	}

	public static MessengerSetup getMessengerSetup() {
		return instance.dao.getMessengerSetup();
	}

	public static LiveData<MessengerSetup> loadMessengerSetup() {
		return instance.dao.loadMessengerSetup();
	}

	public static void saveMessengerSetup(MessengerSetup setup) {
		instance.dao.saveMessengerSetup(setup);
	}

	private final static class DaoStubImpl extends MessagingDao implements IPropsDaoStub<MessagingDao> {
		private final DaoStubDelegate<MessagingDao> delegate = new DaoStubDelegate<>();

		@Override
		public DaoStubDelegate<MessagingDao> getDelegate() {
			return delegate;
		}

		@Override
		protected LiveData<MessengerSetup> loadMessengerSetup(String pubKey, String pacMajor, String pacMinor, String pacPatch, String ringKey) {
			// Returned to the caller at once. When the queued callback runs with a DAO, it adds
			// that DAO's loadMessengerSetup LiveData as a source and posts each emitted value into
			// this one.
			MediatorLiveData<MessengerSetup> internalLive = new MediatorLiveData<>();
			FutureCallback<MessagingDao, MessengerSetup> cb = dao -> internalLive.addSource(dao.loadMessengerSetup(), internalLive::postValue);
			// Here the CachedFuture also carries internalLive, unlike the plain write callbacks
			// queued by the delegate.
			delegate.cache.add(new CachedFuture<>(cb, internalLive));
			return internalLive;
		}

		@Override
		public LiveData<String> loadValue(String key) {
			return delegate.loadValue(key);
		}

		@Override
		public String getValue(String key) {
			return delegate.getValue(key);
		}

		@Override
		public List<APropsEntity> getAll(String... keys) {
			return delegate.getAll(keys);
		}

		@Override
		public List<String> getList(String key) {
			return delegate.getList(key);
		}

		@Override
		public void setString(String key, String value) {
			delegate.setString(key, value);
		}

		@Override
		public <T> void set(String key, T value) {
			delegate.set(key, value);
		}

		@Override
		public int delete(String key) {
			return delegate.delete(key);
		}

		@Override
		protected MessengerSetup getMessengerSetup(String pubKey, String pacMajor, String pacMinor, String pacPatch, String ringKey) {
			// This synchronous read has no DAO to consult on the stub, so it returns null for any
			// arguments.
			return null;
		}

		@Override
		protected void insertInternal(String key, String value) {

		}

		@Override
		protected int updateInternal(String key, String value) {
			return 0;
		}
	}
}
