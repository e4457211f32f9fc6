/*
 * Static facade over the VPN props DAO, with the same typed getters, LiveData loaders, set and
 * delete as the other props bridges; each forwards to instance.dao. The single instance registers
 * with AppVM.onReposReady to swap in accessor().vpn(). Before that, the bridge holds whatever dao
 * it was given, with createStub supplying DaoStubImpl. The stub forwards the generic IPropsDao
 * calls to its DaoStubDelegate, which queues writes and deletes as callbacks and answers
 * synchronous reads with null or an empty list.
 */
package com.torbelix.android.repo.props;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.dao.VpnPropsDao;
import com.torbelix.android.repo.props.entities.APropsEntity;

import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * All access is static, through the private instance below.
 */
public class Vpns extends APropsBridge<VpnPropsDao> {

	private static final Vpns instance;

	static {
		instance = new Vpns();
		// Only registers the swap; accessor() and vpn() run when AppVM calls back.
		AppVM.onReposReady(() -> instance.swapDao(accessor().vpn()));
	}

	private Vpns() {
	}

	static Vpns getInstance() {
		return instance;
	}

	@Override
	protected VpnPropsDao createStub() {
		return new DaoStubImpl();
	}

	public static List<String> getList(String key) {
		return instance.dao.getList(key);
	}

	public static HashMap<String, String> getMap(String... keys) {
		return instance.dao.getMap(keys);
	}

	public static int delete(String key) {
		// Before the swap, this queues the delete on the stub and returns 1 rather than a real row
		// count.
		return instance.dao.delete(key);
	}

	public static String getString(String key, String fallback) {
		return instance.dao.getString(key, fallback);
	}

	public static LiveData<String> loadString(String key, String fallback) {
		// The DAO's Flow becomes LiveData that collects it while the LiveData is observed.
		return FlowLiveDataConversions.asLiveData(instance.dao.loadString(key, fallback));
	}

	public static LiveData<String> loadString(String key) {
		// The one-argument loaders pass a null fallback.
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
		// Before the swap, the value is captured in a queued callback rather than written at once.
		instance.dao.set(key, value);
	}

	private final static class DaoStubImpl extends VpnPropsDao implements IPropsDaoStub<VpnPropsDao> {
		/**
		 * One delegate per stub; swapDao reads it through getDelegate.
		 */
		private final DaoStubDelegate<VpnPropsDao> delegate = new DaoStubDelegate<>();

		@Override
		public DaoStubDelegate<VpnPropsDao> getDelegate() {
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
		public void insertInternal(String key, String value) {

		}

		@Override
		public int updateInternal(String key, String value) {
			return 0;
		}
	}
}
