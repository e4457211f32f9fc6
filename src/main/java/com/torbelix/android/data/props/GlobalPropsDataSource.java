/*
 * Supplies the GLOBAL table to the property machinery and owns the installation id and plan type
 * kept in it. The table's initializer is built once and seeds row 1 with an installation id. That
 * id comes from a copy preserved in the default SharedPreferences when one exists, and otherwise
 * is a SHA-256 hash of a random UUID. preserveInstallationId copies the current id aside, so an
 * initializer built afterwards seeds with the same id, and clearPreservedInstallationId removes
 * the copy.
 */
package com.torbelix.android.data.props;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.client.model.Plan;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.utils.HashUtils;

import java.util.UUID;

class GlobalPropsDataSource extends APropsDataSource {

  private static ATentaDataSource.Initializer INITIALIZER;

  GlobalPropsDataSource(Context context) {
    super(context);
  }

  static final String TABLE = Group.GLOBAL.key;

  private static final String INSTALLATION_ID = "installation_id";

  private static final String KEY_INSTALLATION_ID_TEMP = "Tenta.InstallationID.Temp";

  private static final String PLAN_TYPE = "auth_type";

  /**
   * Process-wide copy of the id, read from the table once it is found; it stays null while nothing
   * is stored, so the lookup is retried.
   */
  private static String installationId;


  // PRIVATE --

  private static String generateInstallationId(@NonNull Context context) {
    final SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    // A preserved, non-empty id wins; otherwise a new random id is hashed.
    String hashedId = sPrefs.getString(KEY_INSTALLATION_ID_TEMP, null);
    if (hashedId == null || hashedId.isEmpty()) {
      hashedId = HashUtils.SHA256(UUID.randomUUID().toString());
    }
    return hashedId;
  }

    static void preserveInstallationId(@NonNull Context context) {
        String installationId = getInstallationId(context);
        // commit writes synchronously, so the copy is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_INSTALLATION_ID_TEMP, installationId).commit();
    }

    static void clearPreservedInstallationId(@NonNull Context context) {
        // apply removes the copy asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_INSTALLATION_ID_TEMP).apply();
    }


  @NonNull
  @Override
  protected String getTableName() {
    return TABLE;
  }

  @Override
  protected ATentaDataSource.Initializer getInitializer() {
    // Goes through the static builder, so every instance shares one initializer.
    return INITIALIZER(context);
  }

  @NonNull
  static String getInstallationId(@NonNull Context context) {
    if (installationId == null) {
      // Once a non-null id has been read it is never re-read, even if the table changes later.
      installationId = GlobalPropsDataSource.getString(context, Group.GLOBAL, INSTALLATION_ID);
    }
    return installationId != null ? installationId : "";
  }

  static boolean savePlanType(@NonNull Context context, @NonNull Plan.PlanType type) {
    return GlobalPropsDataSource.putString(context, Group.GLOBAL, PLAN_TYPE, type.name());
  }

  @NonNull
  static String getPlanType(@NonNull Context context) {
    // Defaults to the STANDARD name when no plan type was saved.
    return GlobalPropsDataSource.getString(context, Group.GLOBAL, PLAN_TYPE, Plan.PlanType.STANDARD.name());
  }

  static ATentaDataSource.Initializer INITIALIZER(@NonNull Context context) {
    if (INITIALIZER == null) {
      SparseArray<String> migrations = new SparseArray<>();
      ContentValues seedContent = new ContentValues();
      seedContent.put(COL_ID, 1);
      seedContent.put(COL_NAME, INSTALLATION_ID);
      // The seed id is computed when the initializer is first built and is reused for every later
      // init, including after truncation.
      seedContent.put(COL_VALUE, generateInstallationId(context));
      String statement = String.format(CREATE_TABLE_STATEMENT_TEMPLATE, TABLE);
      INITIALIZER = new ATentaDataSource.Initializer(TABLE, COLUMNS, statement, migrations, seedContent);
    }
    return INITIALIZER;
  }
}
