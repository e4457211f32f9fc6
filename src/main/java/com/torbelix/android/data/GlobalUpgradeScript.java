package com.torbelix.android.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sqlitecrypt.Cursor;
import com.sqlitecrypt.SQLException;
import com.sqlitecrypt.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chainable collection of maintenance scripts, split into
 * scripts to run before and scripts to run after.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GlobalUpgradeScript {

	/** Command to rename a table; reqs: 1: table name */
	private static final String RECREATE_COMMAND_RENAME = "ALTER TABLE %1$s RENAME TO tmp_%1$s;";
	/** Command to populate the originally named table with data from the temporary table; reqs: 1: table name. 2: columns list */
	private static final String RECREATE_COMMAND_POPULATE = "INSERT INTO %1$s (%2$s) SELECT %2$s FROM tmp_%1$s;";
	/** Command to drop the temporary table; reqs: 1: table name */
	private static final String RECREATE_COMMAND_CLEANUP = "DROP TABLE tmp_%s;";

	// Scripts are kept in the order they were added. Entries that parseScript rejects are never
	// stored.
	public final ArrayList<IScript> beforeScripts, afterScripts;

	private GlobalUpgradeScript () {
		this.beforeScripts = new ArrayList<>();
		this.afterScripts = new ArrayList<>();
	}

	public static GlobalUpgradeScript create () {
		return new GlobalUpgradeScript();
	}

	// Shared by addBefore and addAfter. Null or unsupported arguments are skipped without error,
	// and it returns this so calls can be chained.
	private GlobalUpgradeScript addAll (boolean before, Object... scripts) {
		ArrayList<IScript> list = before ? this.beforeScripts : this.afterScripts;
		IScript script;
		for (Object s : scripts) {
			if ((script = parseScript(s)) != null) {
				list.add(script);
			}
		}
		return this;
	}

	// A String becomes raw SQL and an Initializer becomes an EnsureColumns. Any other IScript is
	// used as is, and everything else maps to null.
	@Nullable
	public IScript parseScript (Object o) {
		if (o == null) return null;
		if (o instanceof String) return new Script((String) o);
		if (o instanceof ATentaDataSource.Initializer) return new EnsureColumns((ATentaDataSource.Initializer) o);
		if (o instanceof IScript) return (IScript) o;
		return null;
	}

	public GlobalUpgradeScript addBefore (@NonNull Object... scripts) {
		return addAll(true, scripts);
	}

	public GlobalUpgradeScript addAfter (@NonNull Object... scripts) {
		return addAll(false, scripts);
	}

	public interface IScript {

		void execute (@NonNull SQLiteDatabase db, @NonNull Context context);
	}

	public final class Script implements IScript {
		private final String script;

		public Script (String script) {
			this.script = script;
		}

		@Override
		public void execute (@NonNull SQLiteDatabase db, @NonNull Context context) {
			// A null SQL string makes this a no-op.
			if (script == null) return;
			db.execSQL(script);
		}

		@Override
		public String toString () {
			return "Script: " + script;
		}
	}

	// Rebuilds a table from the Initializer's CREATE_STATEMENT and copies back only the columns
	// listed in COLUMNS.
	public static class RecreateTable implements IScript {

		private final ATentaDataSource.Initializer init;

		public RecreateTable (@NonNull ATentaDataSource.Initializer init) {
			this.init = init;
		}
		@Override
		public void execute (@NonNull SQLiteDatabase db, @NonNull Context context) {
			final ArrayList<String> commands = new ArrayList<>();
			ArrayList<String> presentColumns = new ArrayList<>();
			String col;
			// cols
			Cursor data = db.rawQuery("PRAGMA table_info(" + this.init.TABLE + ")", null);
			if (data != null) {
				while (data.moveToNext()) {
					col = data.getString(data.getColumnIndex("name"));
					presentColumns.add(col);
				}
				data.close();
				if (presentColumns.isEmpty()) return;
				// populate command
				StringBuilder columnsList = new StringBuilder();
				// Gives a comma-separated list, e.g. "_id,country,city".
				for (String column : this.init.COLUMNS) {
					if (!presentColumns.contains(column)) continue;
					if (columnsList.length() > 0) columnsList.append(',');
					columnsList.append(column);
				}

				// add commands
				commands.add(String.format(GlobalUpgradeScript.RECREATE_COMMAND_RENAME, this.init.TABLE));
				// The order matters: rename to tmp_, create fresh, copy rows, then drop tmp_.
				commands.add(this.init.CREATE_STATEMENT);
				commands.add(String.format(GlobalUpgradeScript.RECREATE_COMMAND_POPULATE, this.init.TABLE, columnsList.toString()));
				commands.add(String.format(GlobalUpgradeScript.RECREATE_COMMAND_CLEANUP, this.init.TABLE));
				
				// run
				for (String sql : commands) {
					// A failing command stops the run, so the temporary table is kept.
					try {
						db.execSQL(sql);
					} catch (SQLException e) {
						// remaining commands are not run
						break;
					}
				}
			}
		}
	}
	// Adds any COLUMNS entry missing from the live table, using the column spec found in
	// CREATE_STATEMENT. It then rebuilds the table the same way as RecreateTable.
	public class EnsureColumns implements IScript {

		/**
		 * The %s is the column name, and group 1 is its spec up to the next comma or ')'. The \b
		 * and the space after the name keep "country" from matching "country_short": in ", country
		 * text not null," group 1 is "text not null".
		 */
		private static final String COL_PATTERN = "(?i)(?:,|\\(| )\\b%s ([^'\",]+([^,]+['\"][^'\"]*['\"][^,]*)*?)(,|\\))*(?=\\)|,)";
		private final Pattern COLSPEC_NOTNULL = Pattern.compile("(?i)\\b(not null)\\b"),
			COLSPEC_DEFAULT = Pattern.compile("(?i)\\b(default (([\"\']+[^\"\']*[\"\'])|([-]*[0-9]+)))");
		/**
		 * Arguments are 1: table, 2: column name, 3: spec taken from the CREATE statement.
		 */
		private static final String ADD_COLUMN_COMMAND = "ALTER TABLE %1$s  ADD COLUMN %2$s %3$s;";

		private final ATentaDataSource.Initializer init;

		public EnsureColumns (@NonNull ATentaDataSource.Initializer init) {
			this.init = init;
		}

		@Override
		public void execute (@NonNull SQLiteDatabase db, @NonNull Context context) {
			final ArrayList<String> commands = new ArrayList<>();
			ArrayList<String> presentColumns = new ArrayList<>();
			String col;
			Matcher m;
			// cols
			Cursor data = db.rawQuery("PRAGMA table_info(" + this.init.TABLE + ")", null);
			if (data != null) {
				while (data.moveToNext()) {
					col = data.getString(data.getColumnIndex("name"));
					presentColumns.add(col);
				}
				data.close();
				if (presentColumns.isEmpty()) return;
				// populate command
				StringBuilder columnsList = new StringBuilder();
				for (String column : this.init.COLUMNS) {
					if (columnsList.length() > 0) columnsList.append(',');
					columnsList.append(column);
					if (!presentColumns.contains(column)) {
						// column is missing; generate the add command:
						m = Pattern.compile(String.format(COL_PATTERN, column)).matcher(this.init.CREATE_STATEMENT);
						// A missing column whose definition is not found in CREATE_STATEMENT gets
						// no ALTER command.
						if (m.find()) {
							// SQLite refuses ADD COLUMN ... NOT NULL without a non-null default,
							// so "integer not null" becomes "integer not null default ''". Only
							// quoted or integer defaults count as present; any other default
							// clause (e.g. DEFAULT NULL) is replaced.
							String colSpec = m.group(1);
							// avoid issues with NOT NULL columns and no default value
							if (COLSPEC_NOTNULL.matcher(colSpec).find() && !COLSPEC_DEFAULT.matcher(colSpec).find()) {
								// add default value
								colSpec = colSpec.replaceAll("(?i)\\s*\\bdefault\\s+('[^']*'|\"[^\"]*\"|\\([^)]*\\)|\\S+)", "") + " default ''";
							}
							// add command
							commands.add(String.format(ADD_COLUMN_COMMAND, this.init.TABLE, column, colSpec));
						}
					}
				}
				// If no column is missing, the table is left untouched and is not rebuilt.
				if (commands.isEmpty()) return;

				// add commands
				commands.add(String.format(GlobalUpgradeScript.RECREATE_COMMAND_RENAME, this.init.TABLE));
				commands.add(this.init.CREATE_STATEMENT);
				commands.add(String.format(GlobalUpgradeScript.RECREATE_COMMAND_POPULATE, this.init.TABLE, columnsList.toString()));
				commands.add(String.format(GlobalUpgradeScript.RECREATE_COMMAND_CLEANUP, this.init.TABLE));

				// run
				for (String sql : commands) {
					try {
						db.execSQL(sql);
					} catch (SQLException e) {
						// remaining commands are not run, so the temporary table is kept
						break;
					}
				}
			}
		}
	}
}
