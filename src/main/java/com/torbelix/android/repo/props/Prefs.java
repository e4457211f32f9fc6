/*
 * Static facade over the user preferences DAO, offering typed synchronous getters, LiveData
 * loaders, set, delete and list deletion, each forwarding to instance.dao. The single instance is
 * created in the static block and registers with AppVM.onReposReady to swap in accessor().pref().
 * Until that callback runs, the dao is whatever the bridge holds, and createStub supplies
 * DaoStubImpl. That stub sends generic props calls to its DaoStubDelegate and itself queues
 * deleteListSync and deleteList as callbacks on the delegate's cache.
 */
package com.torbelix.android.repo.props;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.dao.PrefPropsDao;
import com.torbelix.android.repo.props.entities.APropsEntity;

import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Bridge class to user preferences repository.
 *
 * @see PropsDatabaseAccessor
 * @see PrefPropsDao
 */
public class Prefs extends APropsBridge<PrefPropsDao> {
	private static final Prefs instance;

	static {
		instance = new Prefs();
		// Deferred: accessor() and pref() run only when AppVM invokes the lambda.
		AppVM.onReposReady(() -> instance.swapDao(accessor().pref()));
	}

	private Prefs() {
	}

	static Prefs getInstance() {
		return instance;
	}

	@Override
	protected PrefPropsDao createStub() {
		return new DaoStubImpl();
	}

	public static List<String> getList(String key) {
		return instance.dao.getList(key);
	}

	public static HashMap<String, String> getMap(String... keys) {
		return instance.dao.getMap(keys);
	}

	public static int delete(String key) {
		return instance.dao.delete(key);
	}

	public static String getString(String key, String fallback) {
		return instance.dao.getString(key, fallback);
	}

	public static LiveData<String> loadString(String key, String fallback) {
		// asLiveData wraps the DAO's Flow, which is collected while the returned LiveData has
		// active observers.
		return FlowLiveDataConversions.asLiveData(instance.dao.loadString(key, fallback));
	}

	public static LiveData<String> loadString(String key) {
		// Passes a null fallback; the other one-argument load* overloads do the same.
		return loadString(key, null);
	}

	public static Integer getInt(String key, Integer fallback) {
		return instance.dao.getInt(key, fallback);
	}

	public static LiveData<Integer> loadInt(String key, Integer fallback) {
		return FlowLiveDataConversions.asLiveData(instance.dao.loadInt(key, fallback));
	}

	public static LiveData<Integer> loadInt(String key) {
		return loadInt(key, null);
	}

	public static Long getLong(String key, Long fallback) {
		return instance.dao.getLong(key, fallback);
	}

	public static LiveData<Long> loadLong(String key, Long fallback) {
		return FlowLiveDataConversions.asLiveData(instance.dao.loadLong(key, fallback));
	}

	public static LiveData<Long> loadLong(String key) {
		return loadLong(key, null);
	}

	public static Float getFloat(String key, Float fallback) {
		return instance.dao.getFloat(key, fallback);
	}

	public static LiveData<Float> loadFloat(String key, Float fallback) {
		return FlowLiveDataConversions.asLiveData(instance.dao.loadFloat(key, fallback));
	}

	public static LiveData<Float> loadFloat(String key) {
		return loadFloat(key, null);
	}

	public static Boolean getBool(String key, Boolean fallback) {
		return instance.dao.getBool(key, fallback);
	}

	public static LiveData<Boolean> loadBool(String key, Boolean fallback) {
		return FlowLiveDataConversions.asLiveData(instance.dao.loadBool(key, fallback));
	}

	public static LiveData<Boolean> loadBool(String key) {
		return loadBool(key, null);
	}

	public static <T> void set(String key, T value) {
		instance.dao.set(key, value);
	}

	/**
	 * Before the swap, this also reaches the stub, where the deletion is queued and 1 is returned.
	 */
	public static int deleteListSync(String key) {
		return instance.dao.deleteListSync(key);
	}

	private final static class DaoStubImpl extends PrefPropsDao implements IPropsDaoStub<PrefPropsDao> {
		/**
		 * getDelegate exposes this object to APropsBridge.swapDao.
		 */
		private final DaoStubDelegate<PrefPropsDao> delegate = new DaoStubDelegate<>();

		@Override
		public DaoStubDelegate<PrefPropsDao> getDelegate() {
			return delegate;
		}

		@Override
		public Flow<String> loadValue(String key) {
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
		public int deleteListSync(String key) {
			// Queued as a DAO callback on the delegate's cache. The fixed 1 returned is not the
			// DAO's count.
			delegate.cache.add(new CachedFuture<>((FutureCallback<PrefPropsDao>) dao -> dao.deleteListSync(key)));
			return 1;
		}

		@Override
		public int deleteList(List<String> keys) {
			// Queued in the same way; the keys list is captured by reference, so changes made to
			// it before the callback runs are seen by deleteList.
			delegate.cache.add(new CachedFuture<>((FutureCallback<PrefPropsDao>) dao -> dao.deleteList(keys)));
			return 1;
		}

		@Override
		public void insertInternal(String key, String value) {

		}

		@Override
		public int updateInternal(String key, String value) {
			return 0;
		}
	}
}
