/*
 * Stores and reads typed records in a shared database. Static entry points such as getData,
 * insertData and removeData pick a concrete data source for the record type through
 * openDataSource. They then run the matching instance operation on the writable database and call
 * close with the context's transaction name. Each insert or update reads the stored row back
 * through a cursor and cursorToData, and notify then posts the change to registered listeners from
 * an AsyncTask. When the DBContext names a transaction, open begins it once and keeps this data
 * source under that name in a static map until endTransaction ends it.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.sqlitecrypt.database.SQLiteDatabase;
import com.sqlitecrypt.database.SQLiteTransactionListener;
import com.torbelix.android.util.TentaUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Base DataSource class to abstractly model the access to database and operations on data.
 *
 * Typed data objects descend from {@link ITentaData}. Their respective DataSources contains their related code in terms
 * of DB access and SQL statements.
 */

public abstract class ATentaDataSource<TENTA extends ITentaData> {
	/**
	 * Format arguments: 1 is the table, 2 the joined new columns, 3 the joined source columns read
	 * from the renamed copy, and 4 caller SQL that runs between the rename and the INSERT.
	 */
	private static final String RECREATOR = "ALTER TABLE %1$s RENAME TO tmp_%1$s; %4$sINSERT INTO %1$s (%2$s) SELECT %3$s FROM tmp_%1$s; DROP TABLE tmp_%1$s";
	/**
	 * Maps a transaction name to the data source whose open() began it; the listener's onBegin
	 * adds the entry and onCommit or onRollback removes it, so the name can be reused afterwards.
	 */
	private static final HashMap<String,ATentaDataSource> transactions = new HashMap<>();
	/**
	 * Shared by every data source type; registration, removal and the broadcaster's loop all lock
	 * on this list, so a listener cannot be added or removed while a broadcast walks it.
	 */
	private static final List<OnDataChangedListener> dataChangedListeners = Collections.synchronizedList(new ArrayList<OnDataChangedListener>());
	static final String COL_ID = "_id";
	static final String COL_NAME = "name";
	static final String COL_URL = "url";
	static final String COL_ZONE_ID = "zone_id";
	static final String COL_LOCATION_ID = "location_id";
	static final String COL_STATE = "active";
	static final String COL_CREATIONTIME = "cr_time";
	protected static final String ACTIVE_WHERE_CLAUSE = COL_STATE + " = 1 ";
	final DBContext dbContext;
	final String tableName;
	final String[] dataColumns;

	/**
	 * The table name and columns come from abstract getters called here, so a subclass override
	 * runs before the subclass's own field initializers and must not depend on them.
	 */
	ATentaDataSource(DBContext dbContext) {
		this.dbContext = dbContext;
		tableName = getTableName();
		dataColumns = getDataColumns();
	}

	protected abstract @NonNull
	String getTableName();

	protected abstract @NonNull
	String[] getDataColumns();

	protected abstract Initializer getInitializer();

	protected SqLiteHelper getHelper() {
		return SqLiteHelper.getInstance(dbContext.context);
	}

	protected SQLiteDatabase getDB() {
		return open();
	}

	protected @NonNull
	String getDefaultWhereClause() {
		return ACTIVE_WHERE_CLAUSE;
	}

	/**
	 * When true, inserts always stamp the current time and updates strip the creation time from
	 * the values, so the stored time is kept; when false, a time supplied by getContentValues
	 * survives an insert.
	 */
	protected boolean forceSetCreationTime() {
		return true;
	}

	/**
	 * A non-positive id falls back to the record's own id, e.g. id 0 with a record whose id is 7
	 * gives "_id = 7"; subclasses may override this to match rows by other columns.
	 */
	protected @NonNull
	String getIndexedWhereClause(int id, @Nullable TENTA data) {
		if (id <= 0 && data != null) id = data.getId();
		return COL_ID + " = " + id;
	}

	protected abstract @NonNull ContentValues getContentValues(@NonNull TENTA data);

	protected abstract TENTA cursorToData(Cursor cursor);

	/**
	 * Inserts the values, then reads the row back by the id the database returned, so the result
	 * reflects stored defaults; if no row has that id, it returns null and sends no notification.
	 */
	protected @Nullable TENTA insertData(TENTA data) {
		ContentValues values = getContentValues(data);
		if (forceSetCreationTime() || !values.containsKey(COL_CREATIONTIME)) values.put(COL_CREATIONTIME, System.currentTimeMillis());
		SQLiteDatabase database = getDB();
		long insertId = database.insert(tableName, null, values);
		Cursor cursor = getSingleDataCursor(insertId);
		TENTA result = null;
		if ( cursor.moveToFirst() ) result = cursorToData(cursor);
		cursor.close();
		if (result != null) notify(Operation.INSERT, result);
		return result;
	}

	protected final @Nullable TENTA updateData(TENTA data) {
		ContentValues values = getContentValues(data);
		if (forceSetCreationTime()) values.remove(COL_CREATIONTIME);
		SQLiteDatabase db = getDB();
		// Matching no row returns null and skips the read-back and the notification.
		if (db.update(tableName, values, COL_ID + " = " + data.getId(), null) <= 0) return null;
		Cursor cursor = getSingleDataCursor(data.getId());
		// If the updated row cannot be read back, the caller's own object is returned and
		// broadcast instead.
		TENTA result = data;
		if ( cursor.moveToFirst() ) result = cursorToData(cursor);
		cursor.close();
		if (result != null) notify(Operation.UPDATE, result);
		return result;
	}

	/**
	 * Tries an update first and inserts only when no row matched; the returned record is whatever
	 * row getIndexedWhereClause then finds.
	 */
	protected final @Nullable TENTA insertUpdateData(TENTA data) {
		ContentValues values = getContentValues(data);
		if (forceSetCreationTime()) values.remove(COL_CREATIONTIME);
		Operation op = Operation.UPDATE;
		String where = getIndexedWhereClause(data.getId(), data);
		SQLiteDatabase db = getDB();
		long updated = db.update(tableName, values, where, null);
		if (updated <= 0) {
			if (forceSetCreationTime() || !values.containsKey(COL_CREATIONTIME)) values.put(COL_CREATIONTIME, System.currentTimeMillis());
			try {
				// conflict algorithm 3: fail on constraint violation
				db.insertWithOnConflict(tableName, null, values, 3);
				// Reached only when the insert does not throw, so a failed insert leaves the
				// operation reported as UPDATE.
				op = Operation.INSERT;
			} catch (Throwable e) {
				// insertion failed; the row is read back below anyway
			}
		}
		// The read-back uses the indexed clause rather than an insert id, so a row matched by that
		// clause is still returned and broadcast when the insert threw.
		Cursor cursor = getSingleDataCursor(data);
		TENTA result = null;
		if ( cursor.moveToFirst() ) result = cursorToData(cursor);
		cursor.close();
		if (result != null) notify(op, result);
		return result;
	}

	/**
	 * Every database access goes through here; a named transaction is started only if no entry for
	 * that name exists yet, so later calls with the same name join the open transaction instead of
	 * nesting a new one.
	 */
	private SQLiteDatabase open() {
		// Locks on the helper so that two threads opening the same named transaction cannot both
		// begin it.
		synchronized (getHelper()) {
			final String transactionName = dbContext.transactionName;
			SQLiteDatabase database = getHelper().getWritableDatabase();
			if (transactionName != null && !transactions.containsKey(transactionName)) database.beginTransactionWithListener(new SQLiteTransactionListener() {
				@Override
				public void onBegin() {
					transactions.put(transactionName, ATentaDataSource.this);
				}

				@Override
				public void onCommit() {
					transactions.remove(transactionName);
				}

				@Override
				public void onRollback() {
					transactions.remove(transactionName);
				}
			});
			return database;
		}
	}

	final void close(@Nullable String transactionName) {
	}

	/**
	 * Records that mayRemoveData rejects go to handleTrickyDataRemoval, and REMOVE is broadcast
	 * only when that handler reports a positive count.
	 */
	final int removeData(TENTA data) {
		if (!mayRemoveData(data)) {
			int handled = handleTrickyDataRemoval(data);
			if (handled > 0) notify(Operation.REMOVE, data);
			return handled;
		}
		SQLiteDatabase db = getDB();
		int result = db.delete(tableName, COL_ID + " = " + data.getId(), null);
		// The removal hook runs even when the delete matched no row.
		onDataRemoved(db, data);
		if (result > 0) notify(Operation.REMOVE, data);
		return result;
	}

	/**
	 * Deletes by an id list in one statement; unlike the single-record overload, it neither calls
	 * onDataRemoved nor broadcasts a change.
	 */
	final int removeData(int... ids) {
		if (ids == null || ids.length <= 0) return 0;
		SQLiteDatabase db = getDB();
		String where = COL_ID + " IN (" + TentaUtils.join(ids) + ")";
		return db.delete(tableName, where, null);
	}

	/**
	 * Empties the table, reinserts the initializer's seed rows and broadcasts TRUNCATE with null
	 * data.
	 */
	final void truncateData() {
		SQLiteDatabase db = getDB();
		db.delete(tableName, null, null);
		getInitializer().init(db);
		notify(Operation.TRUNCATE, null);
		close(null);
	}

	/**
	 * Returns only the rows that match getDefaultWhereClause, which by default means active = 1.
	 */
	ArrayList<TENTA> getAllData(@Nullable String transactionName) {
		final ArrayList<TENTA> result = new ArrayList<>();
		SQLiteDatabase database = getDB();
		Cursor cursor = database.query(tableName, dataColumns, getDefaultWhereClause(), null, null, null, null);
		if (cursor.moveToFirst()) while (!cursor.isAfterLast()) {
			result.add(cursorToData(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		close(transactionName);
		return result;
	}

	/**
	 * Only the first flag counts: a true value restricts the count to getDefaultWhereClause, while
	 * an empty or false first flag counts every row.
	 */
	final int countData(@Nullable String transactionName, boolean... withWhere) {
		SQLiteDatabase database = getDB();
		Cursor cursor = database.rawQuery("select count(*) from " + tableName + (withWhere != null && withWhere.length > 0 && withWhere[0] ? " WHERE " + getDefaultWhereClause() : "") + ";", null);
		int result = 0;
		if (cursor.moveToFirst()) result = cursor.getInt(0);
		cursor.close();
		close(transactionName);
		return result;
	}

	Cursor getSingleDataCursor(long id) {
		SQLiteDatabase database = getDB();
		return database.query(tableName, dataColumns, COL_ID + " = '" + id + "'", null, null, null, null);
	}

	Cursor getSingleDataCursor(TENTA data) {
		SQLiteDatabase database = getDB();
		String where = getIndexedWhereClause(data.getId(), data);
		return database.query(tableName, dataColumns, where, null, null, null, null);
	}

	int handleTrickyDataRemoval(TENTA data) {
		return 0;
	}

	boolean mayRemoveData(TENTA data) {
		return true;
	}

	protected void onDataRemoved(SQLiteDatabase database, TENTA data) {

	}

	/**
	 * Looks up the data source that began the named transaction, marks it successful when asked,
	 * and ends it; ending it fires onCommit or onRollback, which removes the name from the map.
	 */
	public static void endTransaction(@Nullable String stamp, boolean successful) {
		if (stamp == null || !transactions.containsKey(stamp)) return;
		ATentaDataSource ds = transactions.get(stamp);
		if (ds == null) return;
		SQLiteDatabase db = ds.getDB();
		if (successful && db.inTransaction()) db.setTransactionSuccessful();
		if (db.isOpen()) db.endTransaction();
	}

	/**
	 * Deletes the table's rows whose url is on the host or on one of its subdomains, and gives how many it deleted.
	 */
	protected static int deleteOnHost(SQLiteDatabase db, String table, String host) {
		final String lowerHost = host.toLowerCase(Locale.ROOT);
		ArrayList<String> ids = new ArrayList<>();
		// The LIKE query only narrows candidates by substring; the exact host check below decides
		// what is deleted.
		Cursor cursor = db.query(table, new String[]{"_id", "url"},
				"url LIKE ?", new String[]{"%" + host + "%"}, null, null, null);
		while (cursor.moveToNext()) {
			String rowUrl = cursor.getString(1);
			String rowHost = rowUrl != null ? Uri.parse(rowUrl).getHost() : null;
			if (rowHost == null) continue;
			rowHost = rowHost.toLowerCase(Locale.ROOT);
			// For the host example.com, a.example.com/x matches as a subdomain, while
			// notexample.com passes the LIKE filter but is rejected, since it neither equals nor
			// ends with ".example.com".
			if (rowHost.equals(lowerHost) || rowHost.endsWith("." + lowerHost)) {
				ids.add(Long.toString(cursor.getLong(0)));
			}
		}
		cursor.close();

		int result = 0;
		for (String id : ids) {
			result += db.delete(table, "_id=?", new String[]{id});
		}
		return result;
	}

	/**
	 * Maps a record type to a new data source instance; the cast is unchecked, so the caller's O
	 * must match that type, and a type not listed here yields null.
	 */
	static @Nullable <O extends ITentaData> ATentaDataSource<O> openDataSource(@NonNull DBContext context, final ITentaData.Type type) {
		ATentaDataSource<O> dataSource = null;
		switch (type) {
			case LOCATION:
				dataSource = (ATentaDataSource<O>) new LocationDataSource(context); break;
			case VPN:
				dataSource = (ATentaDataSource<O>) new VPNDataSource(context); break;
			case MIMIC:
				dataSource = (ATentaDataSource<O>) new MimicDataSource(context); break;
			case PROXY:
				dataSource = (ATentaDataSource<O>) new ProxyDataSource(context); break;
			case ZONE:
				dataSource = (ATentaDataSource<O>) new ZoneDataSource(context); break;
			case TAB:
				dataSource = (ATentaDataSource<O>) new TabDatasource(context); break;
			case ADDRESS:
				dataSource = (ATentaDataSource<O>) new AddressDataSource(context); break;
			case BOOKMARK:
				dataSource = (ATentaDataSource<O>) new BookmarkDataSource(context); break;
			case SPEED_DIAL:
				dataSource = (ATentaDataSource<O>) new SpeedDialDataSource(context); break;
			case NEVER_SAVE:
				dataSource = (ATentaDataSource<O>) new NeverSaveDataSource(context); break;
			case CATEGORY:
				dataSource = (ATentaDataSource<O>) new CategoryDataSource(context); break;
			case NOTIFICATION_SITE:
				dataSource = (ATentaDataSource<O>) new NotificationSiteDataSource(context); break;
			case NOTIFICATION:
				dataSource = (ATentaDataSource<O>) new NotificationDataSource(context); break;
            case DNS:
				dataSource = (ATentaDataSource<O>) new DnsDataSource(context); break;
			case METAFS_LOG:
				dataSource = (ATentaDataSource<O>) new MetaFsLogDataSource(context); break;
			case METAFS_DOWNLOAD:
				dataSource = (ATentaDataSource<O>) new MetaFsDownloadDataSource(context); break;
			case DYNAMICCARD_DATA:
				dataSource = (ATentaDataSource<O>) new DynamicCardDataSource(context); break;
		}
		if (dataSource == null) return null;
		return dataSource;
	}

	public static @Nullable <O extends ITentaData> O getData(@NonNull DBContext context, final ITentaData.Type type, int idData) {
		ATentaDataSource<O> dataSource = openDataSource(context, type);
		if (dataSource == null) return null;
		Cursor cursor = dataSource.getSingleDataCursor(idData);
		O d = null;
		if ( cursor.moveToFirst() ) d = dataSource.cursorToData(cursor);
		cursor.close();
		dataSource.close(context.transactionName);
		return d;
	}

	public static <O extends ITentaData> int countData(@NonNull DBContext context, final ITentaData.Type type, boolean... withWhere) {
		ATentaDataSource<O> dataSource = openDataSource(context, type);
		int n = dataSource.countData(context.transactionName, withWhere);
		dataSource.close(context.transactionName);
		return n;
	}

	public static <O extends ITentaData> ArrayList<O> getAllData(@NonNull DBContext context, final ITentaData.Type type) {
		ArrayList<O> result = new ArrayList<>();
		ATentaDataSource<O> dataSource = openDataSource(context, type);
		result.addAll(dataSource.getAllData(context.transactionName));
		dataSource.close(context.transactionName);
		return result;
	}

	public static @Nullable <O extends ITentaData> O insertData(@NonNull DBContext context, O data) {
		ATentaDataSource<O> dataSource = openDataSource(context, data.getType());
		if (dataSource == null) return null;
		O d = dataSource.insertData(data);
		dataSource.close(context.transactionName);
		return d;
	}

	public static @Nullable <O extends ITentaData> O insertUpdateData(@NonNull DBContext context, O data) {
		ATentaDataSource<O> dataSource = openDataSource(context, data.getType());
		if (dataSource == null) return null;
		O d = dataSource.insertUpdateData(data);
		dataSource.close(context.transactionName);
		return d;
	}

	public static @Nullable <O extends ITentaData> O updateData(@NonNull DBContext context, O data) {
		ATentaDataSource<O> dataSource = openDataSource(context, data.getType());
		if (dataSource == null) return null;
		O d = dataSource.updateData(data);
		dataSource.close(context.transactionName);
		return d;
	}

	/**
	 * True only when exactly one row was removed, or when the tricky-removal handler reports
	 * exactly 1.
	 */
	public static <O extends ITentaData> boolean removeData(@NonNull DBContext context, O data) {
		ATentaDataSource<O> dataSource = openDataSource(context, data.getType());
		if (dataSource == null) return false;
		int r = dataSource.removeData(data);
		dataSource.close(context.transactionName);
		return r == 1;
	}

	/**
	 * True when at least one listed id was deleted.
	 */
	public static <O extends ITentaData> boolean removeData(@NonNull DBContext context, @NonNull ITentaData.Type type, int... idCollisions) {
		ATentaDataSource<O> dataSource = openDataSource(context, type);
		if (dataSource == null) return false;
		int r = dataSource.removeData(idCollisions);
		dataSource.close(context.transactionName);
		return r != 0;
	}

	/**
	 * Turns off foreign key enforcement on the connection before each truncation, so deleting rows
	 * that other tables reference does not fail.
	 */
	public static <O extends ITentaData> void truncate(@NonNull DBContext context, ITentaData.Type... types) {
		for (ITentaData.Type type : types) {
			ATentaDataSource<O> dataSource = openDataSource(context, type);
			dataSource.getDB().execSQL("PRAGMA foreign_keys=OFF;");
			dataSource.truncateData();
			dataSource.close(null);
		}
	}

	/**
	 * Returns null when both column lists are given with different lengths, e.g. 3 old against 2
	 * new; with null old columns, the new list is used on both sides of the copy.
	 */
	static String recreateTableStatement(String table, String defaultValues, @Nullable String[] oldColumns, @NonNull String[] newColumns) {
		if (oldColumns != null && oldColumns.length != newColumns.length) return null;
		String joinedNew = TentaUtils.join(",", null, newColumns);
		return String.format(RECREATOR, table, joinedNew, oldColumns == null ? joinedNew : TentaUtils.join(",", null, oldColumns), defaultValues);
	}

	public static void checkTransactions() {
		for (Map.Entry<String, ATentaDataSource> e : transactions.entrySet()) {

		}
	}

	/**
	 * Each change runs on a fresh AsyncTask, so listeners are called off the caller's thread and
	 * after this method returns.
	 */
	protected void notify(@NonNull Operation operation, TENTA data) {
		new DataChangeBroadcaster(operation).execute(data);
	}

	public static void registerDataChangedListener(@NonNull OnDataChangedListener listener) {
		synchronized (dataChangedListeners) {
			dataChangedListeners.add(listener);
		}
	}

	public static void unregisterDataChangedListener(@NonNull OnDataChangedListener listener) {
		synchronized (dataChangedListeners) {
			dataChangedListeners.remove(listener);
		}
	}

	public interface OnDataChangedListener {
		ITentaData.Type[] getDataTypes();

		<T extends ITentaData> void onDataChanged(@NonNull Operation operation, @NonNull ITentaData.Type type, @Nullable T data);
	}

	@Documented
	@Target(ElementType.TYPE)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface TargetData {
		ITentaData.Type type();
	}

	/**
	 * Describes a table's schema together with seed rows; truncateData calls init to reinsert the
	 * seed rows after the table is emptied.
	 */
	public static final class Initializer {
		public final String[] COLUMNS;
		public final String TABLE;
		public final String CREATE_STATEMENT;
		public final ArrayList<ContentValues> CONTENT = new ArrayList<>();
		public final SparseArray<String> UPGRADE_SCRIPTS;

		public Initializer(String table, String[] columns, String createStatement, SparseArray<String> upgradeScripts, ContentValues ... content) {
			TABLE = table;
			COLUMNS = columns;
			CREATE_STATEMENT = createStatement;
			UPGRADE_SCRIPTS = upgradeScripts;
			if (content != null && content.length > 0) CONTENT.addAll(Arrays.asList(content));
		}

		public void init(SQLiteDatabase database) {
			for (ContentValues values : CONTENT) database.insert(TABLE, null, values);
		}
	}

	public final class DataChangeBroadcaster extends AsyncTask<TENTA, Void, Void> {
		public final Operation operation;

		public DataChangeBroadcaster(Operation operation) {
			this.operation = operation;
		}

		@Override
		protected Void doInBackground(TENTA[] params) {
			if (params == null || params.length <= 0) return null;
			TENTA data = params[0];
			// The record type comes from the concrete data source's TargetData annotation, so
			// every subclass that broadcasts changes must carry it.
			ITentaData.Type type = ATentaDataSource.this.getClass().getAnnotation(TargetData.class).type();
			synchronized (dataChangedListeners) {
				for (int i=0; i<dataChangedListeners.size(); i++) {
					OnDataChangedListener listener = dataChangedListeners.get(i);
					// A listener is called only if its getDataTypes array contains this data
					// source's type.
					if (listener != null && ArrayUtils.contains(listener.getDataTypes(), type)) listener.onDataChanged(operation, type, data);
				}
			}
			return null;
		}
	}

	public enum Operation {
		INSERT,
		UPDATE,
		REMOVE,
		TRUNCATE
	}
}
