/*
 * Static facade over the global props DAO: every typed getter, loader and setter forwards to
 * instance.dao, and the load* methods turn the DAO's Flow into LiveData. The single instance is
 * built in the static block and registers with AppVM.onReposReady to swap in accessor().global().
 * Until then, calls reach whatever dao the bridge holds, and createStub supplies DaoStubImpl,
 * whose writes are queued on its delegate. The installation ID helpers keep a copy of the stored
 * ID in default shared preferences, so generateInstallationId(Context) can return that copy
 * instead of making a new ID.
 */
package com.torbelix.android.repo.props;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.dao.GlobalPropsDao;
import com.torbelix.android.repo.props.entities.APropsEntity;
import com.torbelix.android.utils.HashUtils;

import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import java.util.UUID;

/**
 * Bridge class to global properties repository.
 *
 * @see PropsDatabaseAccessor
 * @see GlobalPropsDao
 */
public class Globals extends APropsBridge<GlobalPropsDao> {
	// Shared preferences key holding a preserved installation ID
	private static final String KEY_INSTALLATION_ID_TEMP = "Tenta.InstallationID.Temp";

	public static final String GPROP_LAST_ACTIVE_ZONE = "zone.last.active";

	/**
	 * Created once in the static block; every static method in this class goes through it.
	 */
	private static final Globals instance;

	static {
		instance = new Globals();
		// Only registers the swap. Both accessor() and global() are deferred until AppVM runs the
		// lambda.
		AppVM.onReposReady(() -> instance.swapDao(accessor().global()));
	}

	private Globals() {
	}

	static Globals getInstance() {
		return instance;
	}

	@Override
	protected GlobalPropsDao createStub() {
		return new DaoStubImpl();
	}

	public static String generateInstallationId(Context context) {
		String temp = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_INSTALLATION_ID_TEMP, null);
		// A preserved ID is used only when it is non-null and non-empty; for example, a stored ""
		// falls through to a freshly generated ID.
		return temp != null && !temp.isEmpty() ? temp : generateInstallationId();
	}

	public static String generateInstallationId() {
		// Hashes a random UUID string with HashUtils.SHA256, so each call yields a different ID.
		return HashUtils.SHA256(UUID.randomUUID().toString());
	}

	public static void preserveInstallationId(Context context) {
		// Reads the ID from the props store under "installation_id". This must run while that
		// value is still present if generateInstallationId(Context) is to return it later.
		String id = Globals.getInstallationId();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_INSTALLATION_ID_TEMP, id).apply();
	}

	public static void clearPreservedInstallationId(Context context) {
		// apply() writes asynchronously, so the removal may not be on disk yet when this method
		// returns; the same holds for the put in preserveInstallationId.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_INSTALLATION_ID_TEMP).apply();
	}

	public static String getInstallationId() {
		// Passes "" as the fallback, so callers get an empty string rather than null whenever the
		// DAO falls back.
		return getString("installation_id", "");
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
		return FlowLiveDataConversions.asLiveData(instance.dao.loadString(key, fallback));
	}

	public static LiveData<String> loadString(String key) {
		// The one-argument load* overloads all pass a null fallback.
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

	private final static class DaoStubImpl extends GlobalPropsDao implements IPropsDaoStub<GlobalPropsDao> {
		/**
		 * Each stub owns exactly one delegate; swapDao reaches it through getDelegate.
		 */
		private final DaoStubDelegate<GlobalPropsDao> delegate = new DaoStubDelegate<>();

		@Override
		public DaoStubDelegate<GlobalPropsDao> getDelegate() {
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
