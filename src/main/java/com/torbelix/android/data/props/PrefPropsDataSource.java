/*
 * Binds the PREFS group to its table and to an initializer that creates the table from the shared
 * template, with no migrations and no seed rows. The initializer is built once and shared by all
 * instances.
 */
package com.torbelix.android.data.props;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.data.ATentaDataSource;

class PrefPropsDataSource extends APropsDataSource {

  private static ATentaDataSource.Initializer INITIALIZER;

  PrefPropsDataSource(Context context) {
    super(context);
  }

  static final String TABLE = Group.PREFS.key;

  @NonNull
  @Override
  protected String getTableName() {
    return TABLE;
  }

  @Override
  protected ATentaDataSource.Initializer getInitializer() {
    return INITIALIZER();
  }

  static ATentaDataSource.Initializer INITIALIZER() {
    // Built lazily on first use and then kept for the life of the process.
    if (INITIALIZER == null) {
      SparseArray<String> migrations = new SparseArray<>();
      String statement = String.format(CREATE_TABLE_STATEMENT_TEMPLATE, TABLE);
      INITIALIZER = new ATentaDataSource.Initializer(TABLE, COLUMNS, statement, migrations);
    }
    return INITIALIZER;
  }

}
