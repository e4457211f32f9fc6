/*
 * Builds the table of database upgrade steps as a SparseArray of GlobalUpgradeScript objects keyed
 * by version number. Each entry is assembled with addBefore and addAfter from raw SQL strings,
 * RecreateTable steps or IScript callbacks that receive the open database and a Context. Some
 * callbacks only rewrite rows. Others defer work to a warm-up listener or a background task, or
 * move image files between plain storage, encrypted files and MetaFs stores. Which versions are
 * applied, and when each before and after list runs, is decided by the caller of GLOBAL_UPGRADES.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.sqlitecrypt.Cursor;
import com.sqlitecrypt.database.SQLiteDatabase;
import com.torbelix.android.XWalkExtensionsInit;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.data.props.VPNProps;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsBatchCallback;
import com.torbelix.android.services.metafs.callback.MetaFsWriteCallback;
import com.torbelix.android.services.metafs.util.MetaFsReadStream;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.fs.MetaFileSystem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class ScriptRepository {

	/**
	 * Builds a new SparseArray on each call, so every caller gets its own script objects. Version
	 * numbers absent from it, such as 12 to 15 or 22 to 24, have no step.
	 */
	static SparseArray<GlobalUpgradeScript> GLOBAL_UPGRADES() {
		SparseArray<GlobalUpgradeScript> list = new SparseArray<>();
		list.put(45, GlobalUpgradeScript.create()
			.addBefore(new GlobalUpgradeScript.RecreateTable(DynamicCardDataSource.INITIALIZER())));
		list.put(44, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull final Context context) {
				// Defers the history check until the listener registered with XWalkExtensionsInit
				// runs, so nothing touches the history store while the upgrade itself executes.
				XWalkExtensionsInit.getInstance().listen(new Runnable() {
					@Override
					public void run() {
						// A corrupted history store is ground and then initialised again with the
						// captured context. An intact one is left as it is.
						if (MetaFsHelpers.HISTORY_HELPER.isCorrupted()) {
							MetaFsHelpers.HISTORY_HELPER.grind();
							MetaFsHelpers.HISTORY_HELPER.init(context);
						}
					}
				});
			}
		}));
		// The CREATE statement runs first, then init fills the new table through its initializer.
		// The same pattern repeats for several tables below.
		list.put(43, GlobalUpgradeScript.create()
			.addBefore(DynamicCardDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					DynamicCardDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(42, GlobalUpgradeScript.create()
			.addBefore(MimicDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					MimicDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(41, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// Counts the zones that point at a location id above 8. Only when none do are the
				// locations with _id above 8 deleted, so no zone is left referring to a removed
				// location.
				Cursor cursor = database.rawQuery("select count(*) from zones where location_id > 8", new String[0]);
				try {
					// If moveToFirst finds no row, nothing is deleted.
					if (cursor.moveToFirst() && cursor.getInt(0) <= 0) {
						database.delete("locations", "_id > ?", new String[]{"8"});
					}
				} finally {
					cursor.close();
				}
			}
		}));
		list.put(40, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// Removes the dnses rows from _id 6 upward and inserts entries 5 and 6 of the
				// initializer's CONTENT list. insertOrThrow throws if a row breaks a constraint.
				database.delete("dnses", "_id >= ?", new String[]{"6"});
				database.insertOrThrow("dnses", null, DnsDataSource.INITIALIZER().CONTENT.get(5));
				database.insertOrThrow("dnses", null, DnsDataSource.INITIALIZER().CONTENT.get(6));
			}
		}));
		// The zones table is recreated first. Then each zone's separate preferences are folded
		// into one smart_incognito value.
		list.put(39, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.RecreateTable(ZoneDataSource.INITIALIZER()), new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// Integer.MAX_VALUE is both the fallback location id and a value read back as VPN
				// off.
				final int defaultOn = Integer.MAX_VALUE;
				int fastestId;
				try {
					// A stored fastest id of 0 or below falls back to the first location returned
					// by LocationDataSource. Any exception, such as an empty list, leaves
					// fastestId at MAX_VALUE.
					int id = VPNProps.getInt(context, "tenta.vpn.fastest.locationid", -1);
					if (id <= 0) {
						id = ((Location) LocationDataSource.getAllData(new DBContext(context, null), ITentaData.Type.LOCATION).get(0)).getId();
					}
					fastestId = id >= 0 ? id : defaultOn;
				} catch (Exception ignored) {
					fastestId = defaultOn;
				}
				String[] projection = new String[]{"_id", "location_id"};
				Cursor cursor = database.query("zones", projection, null, null, null, null, null);
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						int locId, id = cursor.getInt(0);
						// VPN counts as on only for a positive location id other than MAX_VALUE.
						// For example, location_id 3 gives on, while 0 or MAX_VALUE gives off.
						boolean vpnOn = (locId = cursor.getInt(1)) > 0 && locId != defaultOn;
						// Preference keys are built from the zone id, so zone 2 reads
						// zone.2.ublock_state. Missing keys default to true, 3 and 1.
						boolean ads = PrefProps.getBoolean(context, String.format(Locale.US, "zone.%1$d.ublock_state", id), true);
						int se = PrefProps.getInt(context, String.format(Locale.US, "zone.%1$d.search_engine", id), 3);
						int dns = PrefProps.getInt(context, String.format(Locale.US, "zone.%1$d.dns", id), 1);
						// migrate data
						int state = SmartIncognito.Preset.STANDARD.get();
						state = SmartIncognito.setON(state, SmartIncognito.ADS, ads);
						state = SmartIncognito.setON(state, SmartIncognito.VPN, vpnOn);
						state = SmartIncognito.setValue(state, SmartIncognito.SEARCH_ENGINE, se);
						state = SmartIncognito.setValue(state, SmartIncognito.DNS, dns);
						try {
							ContentValues values = new ContentValues();
							values.put("smart_incognito", state);
							// Only zones with VPN off have location_id replaced by fastestId.
							// Zones with VPN on keep their own location.
							if (!vpnOn) values.put("location_id", fastestId);
							// A failed update is swallowed, so one zone cannot stop the others
							// from migrating.
							database.update("zones", values, "_id=" + id, null);
						} catch (Exception ignored) {
						}
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}));
		list.put(37, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase db, @NonNull final Context context) {
				// Copies every non-local metafs_logs row into memory and closes the cursor before
				// any background work starts.
				String SQL = "select _id, file_path from metafs_logs where local = 0";
				Cursor cursor = db.rawQuery(SQL, new String[0]);
				final List<Object[]> logs = new ArrayList<>();
				try {
					if (cursor.moveToFirst()) {
						int id;
						String path;
						while (!cursor.isAfterLast()) {
							id = cursor.getInt(0);
							path = cursor.getString(1);
							logs.add(new Object[]{id, path});
							cursor.moveToNext();
						}
					}
				} finally {
					cursor.close();
				}
				// CleanUp Task
				final AsyncTask<MetaFileSystem, Void, Void> task = new AsyncTask<MetaFileSystem, Void, Void>() {
					@Override
					protected Void doInBackground(MetaFileSystem... fileSystems) {
						final MetaFileSystem vault = fileSystems[0];
						int id;
						String path;
						boolean failed;
						MetaFsReadStream in;
						// Caches the result per path, so a path shared by several rows is opened
						// only once. For example, three rows naming one missing path give one open
						// attempt and three deletes.
						Map<String, Boolean> checked = new HashMap<>();
						for (Object[] log : logs) {
							id = (int) log[0];
							path = (String) log[1];
							if (!checked.containsKey(path)) {
								failed = true;
								try {
									in = new MetaFsReadStream(vault, path);
									in.close();
									failed = false;
								} catch (IOException ignored) {
								}
								checked.put(path, !failed);
							} else {
								failed = !checked.get(path);
							}
							if (failed) {
								try {
									db.delete("metafs_logs", "_id = ?", new String[]{Integer.toString(id)});
								} catch (Exception ignored) {
								}
							}
						}
						return null;
					}
				};
				// The task starts only after the warm-up callback fires and the vault opens. If
				// opening throws, no cleanup runs.
				XWalkWarmup.getInstance().listen("upgradeScript37", context, new XWalkWarmup.WarmupCallback() {
					@Override
					public void onWarmedUp() {
						try {
							MetaFileSystem vault = MetaFsHelpers.VAULT.open(context);
							// Runs on the thread pool executor, so the warm-up callback does not
							// wait for the file checks.
							task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vault);
						} catch (Exception ignored) {
						}
					}
				});
			}
		}));
		list.put(35, GlobalUpgradeScript.create()
			.addBefore(MetaFsDownloadDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					MetaFsDownloadDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(34, GlobalUpgradeScript.create()
			.addBefore("DROP TABLE IF EXISTS dnses;", DnsDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					DnsDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(33, GlobalUpgradeScript.create()
			.addBefore(MetaFsLogDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					MetaFsLogDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(32, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// Renumbers speed_dial sort values to 0, 1, 2 and so on, in their current order,
				// and updates only the rows whose value differs. For example, sorts 0, 2, 5 become
				// 0, 1, 2 with two updates.
				Cursor cursor = database.rawQuery("select _id, sort from speed_dial order by sort", new String[0]);
				try {
					if (cursor.moveToFirst()) {
						int sort = 0, id;
						ContentValues values;
						while (!cursor.isAfterLast()) {
							id = cursor.getInt(0);
							if (cursor.getInt(1) != sort) {
								values = new ContentValues();
								values.put("sort", sort);
								database.update("speed_dial", values, "_id = ?", new String[]{Integer.toString(id)});
							}
							cursor.moveToNext();
							sort++;
						}
					}
				} finally {
					cursor.close();
				}
			}
		}));
		// The steps run in this order: favicon file cleanup, then a DELETE that keeps the highest
		// _id for each url and tab_id pair, then the addresses table rebuild.
		list.put(31, GlobalUpgradeScript.create().addBefore(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// Selects the rows the later DELETE will remove that still have a favicon. Each
				// one's favicon file, named by the row id, is then deleted from the FAVICONS
				// store.
				Cursor cursor = database.rawQuery("select _id from addresses where _id not in (select max(_id) from addresses group by url, tab_id) and favicon is not null", null);
				if (cursor.moveToFirst()) {
					IMetaFsService service = MetaFsService.with(context, MetaFsHelpers.FAVICONS);
					while (!cursor.isAfterLast()) {
						try {
							// Deletion errors are ignored per file, so one failure does not end
							// the loop.
							service.deleteFile(cursor.getInt(0) + "", null);
						} catch (Exception ignored) {
						}
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}, "DELETE FROM addresses WHERE _id NOT IN (   SELECT MAX(_id)   FROM addresses   GROUP BY url, tab_id);", new GlobalUpgradeScript.RecreateTable(AddressDataSource.INITIALIZER())));
		list.put(30, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			// The entity comes from the same fixed byte string through
			// SqLiteHelper.getEncryptionKey as in the version 25 script, which encrypted these
			// files.
			private final Entity entity = new Entity(SqLiteHelper.getEncryptionKey("TENTABROWSER".getBytes()));

			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull final Context context) {
				// prep
				Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());
				// Without a usable native crypto library the whole migration is skipped, and paths
				// and files stay unchanged.
				if (!crypto.isAvailable()) return;
				// Rewrites the database columns to MetaFs paths before any file moves. Each path
				// becomes a slash plus the file name, so a/b/tabs/42 becomes /42.
				updatePaths(database); // store the metafs paths of the images in the database
				// gather
				File icondir = TentaUtils.getTentaStorage(1, context, "icons");
				File tabdir = TentaUtils.getTentaStorage(1, context, "tabs");
				final File[] icons = gather(icondir);
				final File[] tabshots = gather(tabdir);
				// move into metafs
				MetaFsService.with(context, null).batch(new MetaFsBatchCallback() {
					@Override
					public int doBatch(@NonNull IMetaFsService service) {
						// The latch counts one per gathered file. Each migrate call ends in
						// postMigrate, from either the write callback or its catch, so await
						// returns once every file has been handled.
						CountDownLatch waiter = new CountDownLatch(icons.length + tabshots.length);
						// icons
						service.with(MetaFsHelpers.FAVICONS);
						for (File icon : icons) migrate(service, icon, crypto, waiter);
						// tab screenshots
						service.with(MetaFsHelpers.TABSHOTS);
						for (File tabshot : tabshots) migrate(service, tabshot, crypto, waiter);
						// wait
						try {
							// An interrupt ends the wait early, and the directory cleanup still
							// runs.
							waiter.await();
						} catch (InterruptedException ignored) {
						}
						// clean
						icondir.delete();
						tabdir.delete();
						return 0;
					}

					@Override
					public void onDone(int result) {}
				});
			}

			// A missing path or a non-directory yields an empty array, so the loops and the latch
			// count see zero files.
			private File[] gather(@NonNull File dir) {
				File[] ret;
				if (!dir.exists() || !dir.isDirectory()) ret = new File[0];
				else ret = dir.listFiles();
				return ret;
			}

			private void migrate(@NonNull IMetaFsService service, @NonNull final File file, @NonNull final Crypto crypto, @NonNull final CountDownLatch waiter) {
				try {
					// Decrypts the file and writes the plain bytes under the file's own name. Any
					// exception from loading, decrypting or starting the write goes straight to
					// postMigrate.
					final byte[] data = crypto.decrypt(TentaUtils.loadRawFile(file), entity);
					service.writeFile(file.getName(), true, new MetaFsWriteCallback() {
						@Override
						public byte[] getData() {
							return data;
						}

						@Override
						public void onDone(int error) {
							postMigrate(file, waiter, MetaFsHelper.getErrorName(error), null);
						}
					});
				} catch (Exception e) {
					postMigrate(file, waiter, e.getMessage(), e);
				}
			}

			private void postMigrate(@NonNull File file, @NonNull CountDownLatch waiter, @Nullable String error, @Nullable Throwable e) {
				// The source file is deleted whether or not the write succeeded.
				file.delete();
				waiter.countDown();
			}

			private void updatePaths(@NonNull SQLiteDatabase database) {
				updatePaths(database, "tabs", "tabimg");
				updatePaths(database, "addresses", "favicon");
				updatePaths(database, "bookmarks", "favicon");
			}

			// Only active rows with a non-null image column are rewritten. A failed update for a
			// row is ignored.
			private void updatePaths(SQLiteDatabase database, String tableName, String columnName) {
				String[] cols = new String[]{"_id", columnName};
				final String WHERE = "active = 1  AND " + columnName + " IS NOT NULL";
				Cursor cursor = database.query(tableName, cols, WHERE, null, null, null, null);
				String MUST_BE = "_id=";
				if (cursor.moveToFirst()) {
					int id;
					String filename;
					ContentValues values;
					while (!cursor.isAfterLast()) {
						id = cursor.getInt(0);
						filename = getMetaFsPath(cursor.getString(1));
						// update
						try {
							values = new ContentValues();
							values.put(columnName, filename);
							database.update(tableName, values, MUST_BE + id, null);
						} catch (Exception ignored) {
						}
						cursor.moveToNext();
					}
				}
				cursor.close();
			}

			@NonNull
			private String getMetaFsPath(@NonNull String original) {
				return "/" + new File(original).getName();
			}

			@Override
			public String toString() {
				// Gives the script a readable name when it is printed.
				return "migrate_iconstabshots_into_metafs";
			}
		}));
		list.put(29, GlobalUpgradeScript.create()
			.addBefore("DROP TABLE IF EXISTS dnses;", DnsDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					DnsDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(27, GlobalUpgradeScript.create()
			.addBefore(DnsDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					DnsDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(26, GlobalUpgradeScript.create().addAfter("DROP TABLE IF EXISTS properties;"));
		list.put(25, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
			private final Entity entity = new Entity(SqLiteHelper.getEncryptionKey("TENTABROWSER".getBytes()));

			// Walks dir recursively. Zero-length entries are skipped. Files not listed in
			// validPaths are deleted. Listed ones are written encrypted to their extensionless
			// path, and the original is removed once that differing path has been written.
			private void encryptAll(@NonNull ArrayList<String> validPaths, @Nullable File dir, @NonNull Crypto crypto) {
				if (dir == null || !dir.isDirectory()) return;
				String path;
				byte[] decrypt;
				for (File f : dir.listFiles()) {
					if (f == null || f.length() <= 0) continue;
					if (f.isDirectory()) encryptAll(validPaths, f, crypto);
					else {
						// Files are compared by path without extension, which matches the stripped
						// values that getValidImageLocations writes back. For example,
						// /x/tabs/7.png is checked as /x/tabs/7.
						path = stripExtension(f.getAbsolutePath());
						if (!validPaths.contains(path)) f.delete();
						else {
							decrypt = TentaUtils.loadRawFile(f);
							File target = new File(path);
							encrypt(crypto, target, decrypt);
							// When the file had no extension, the target is the same file. It is
							// then overwritten in place and not deleted.
							if (!path.equals(f.getAbsolutePath()) && target.exists()) f.delete();
						}
					}
				}
			}

			// Null or empty data deletes the target instead of writing it. Otherwise the bytes are
			// encrypted with the shared entity and written, and all exceptions are swallowed.
			public void encrypt(@NonNull Crypto crypto, @NonNull File f, @Nullable byte[] data) {
				try {
					if (data == null || data.length <= 0) {
						if (f.exists()) f.delete();
						return;
					}
					byte[] encrypt = crypto.encrypt(data, entity);
					FileOutputStream os = new FileOutputStream(f);
					BufferedOutputStream bos = new BufferedOutputStream(os);
					boolean written = false;
					try {
						bos.write(encrypt);
						bos.flush();
						bos.close();
						written = true;
					} finally {
						// written stays false if write, flush or close throws. The partly written
						// file is then removed and the underlying stream closed.
						if (!written) {
							f.delete();
							os.close();
						}
					}
				} catch (Exception ignored) {
				}
			}

			private String stripExtension(String path) {
				// Strips only a dot that sits in the last path segment. For example, /a/c.png
				// becomes /a/c, while /a.b/c is kept whole because its dot comes before the last
				// slash.
				int index = path.lastIndexOf(".");
				return index > path.lastIndexOf("/") ? path.substring(0, index) : path;
			}

			// Writes each active row's image path back without its extension and returns those
			// stripped paths, which encryptAll matches files against.
			private ArrayList<String> getValidImageLocations(SQLiteDatabase database, String tableName, String columnName) {
				String[] cols = new String[]{"_id", columnName};
				final String WHERE = "active = 1  AND " + columnName + " IS NOT NULL";
				Cursor cursor = database.query(tableName, cols, WHERE, null, null, null, null);
				final ArrayList<String> totalPaths = new ArrayList<>();
				String filename;
				final String MUST_BE = "_id=";
				if (cursor.moveToFirst()) {
					int id;
					ContentValues values;
					while (!cursor.isAfterLast()) {
						id = cursor.getInt(0);
						filename = stripExtension(cursor.getString(1));
						// update
						try {
							values = new ContentValues();
							values.put(columnName, filename);
							database.update(tableName, values, MUST_BE + id, null);
						} catch (Exception ignored) {
						}
						totalPaths.add(filename);
						cursor.moveToNext();
					}
				}
				cursor.close();
				return totalPaths;
			}

			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// prep
				Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());
				if (!crypto.isAvailable()) return;
				// tabs
				ArrayList<String> validPaths = getValidImageLocations(database, "tabs", "tabimg");
				File dir = TentaUtils.getTentaStorage(1, context, "tabs");
				encryptAll(validPaths, dir, crypto);
				// history
				validPaths = getValidImageLocations(database, "addresses", "favicon");
				dir = TentaUtils.getTentaStorage(1, context, "icons");
				encryptAll(validPaths, dir, crypto);
			}
		}));
		list.put(21, GlobalUpgradeScript.create()
			.addBefore(NotificationSiteDataSource.INITIALIZER().CREATE_STATEMENT, NotificationDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					// Runs after the two CREATE statements: drops both notification tables, then
					// calls each initializer's init on the database.
					database.execSQL("DROP TABLE IF EXISTS notification");
					database.execSQL("DROP TABLE IF EXISTS notification_site");
					NotificationSiteDataSource.INITIALIZER().init(database);
					NotificationDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(17, GlobalUpgradeScript.create().addBefore(new GlobalUpgradeScript.IScript() {
			@Override
			public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
				// Foreign key checks are switched off while the rows below are inserted and
				// switched on again afterwards.
				database.execSQL("PRAGMA foreign_keys=OFF;");
				try {
					// The first content row of each initializer is marked INACTIVE before
					// insertion. An insert failure, such as a clash with an existing row, is
					// swallowed.
					ContentValues values = AddressDataSource.INITIALIZER().CONTENT.get(0);
					values.put("active", ITentaData.State.INACTIVE.state);
					database.insertOrThrow("addresses", null, values);
				} catch (Exception ignored) {
				}
				try {
					ContentValues values = TabDatasource.INITIALIZER().CONTENT.get(0);
					values.put("active", ITentaData.State.INACTIVE.state);
					database.insertOrThrow("tabs", null, values);
				} catch (Exception ignored) {
				}
				database.execSQL("PRAGMA foreign_keys=ON;");
			}
		}));
		list.put(16, GlobalUpgradeScript.create()
			.addBefore(CategoryDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {
					CategoryDataSource.INITIALIZER().init(database);
				}
			}));
		list.put(11, GlobalUpgradeScript.create().addBefore(NeverSaveDataSource.INITIALIZER().CREATE_STATEMENT));
		list.put(10, GlobalUpgradeScript.create()
			.addBefore(SpeedDialDataSource.INITIALIZER().CREATE_STATEMENT, new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {}
			}).addAfter(new GlobalUpgradeScript.IScript() {
				@Override
				public void execute(@NonNull SQLiteDatabase database, @NonNull Context context) {}
			}));
		return list;
	}

}
