package com.torbelix.android.widgets.settings;

/**
 * <p>
 * Contains general app prefs keys and default values.
 * </p>
 * <p>
 * App prefs are aggregated here centrally as much as possible for 2 primary benefits:
 * </p>
 * <p>
 * <ol>
 *   <li><b>Consistency</b><br>
 *     ensures each pref for a given purpose is standardized in its keys and value type
 *   </li>
 *   <li><b>Redundancy</b><br>
 *     prevents declaring the same constants in the same or different (module-specific) classes
 *   </li>
 * </ol>
 * </p>
 */
public interface PrefLiterals
{

  // ************************************************************************************* //
  // *********************************** D E F I N I T I O N S *************************** //
  // ************************************************************************************* //

  enum Backing { DATABASE, SHAREDPREFS }


  // ************************************************************************************* //
  // ********************************** M I S C E L L A N E O U S ************************ //
  // ************************************************************************************* //

  String APP_INSTALLED = "tenta-app.installed";

  String DEV_GRAB_LOGS_WITH_VOLDOWN = "dev.grablogswithvoldown";
  String PROFILE_SUMMARY = "profile.summary";
  /**
   * A key prefix: the full key is this text followed by a suffix, e.g. "si.accessed.mode." + "x".
   */
  String SI_ACCESSED_MODE_INFO_PREFIX = "si.accessed.mode.";
  String APP_SHARE_EXPERIENCE = "tenta-app.share-interaction";
  String APP_STARTCOUNT = "tenta-app.startCount";
  String DEV_LOVETENTA_MINCOUNT = "dev.lovetenta.minstartcount";
  /**
   * Defaults are strings because DataManager stores and parses text. Numeric ones such as this and
   * LOCK_TIMEOUT_DEFAULT are decimal strings that getInt parses, e.g. "2" to 2.
   */
  String DEV_LOVETENTA_MINCOUNT_DEFAULT = "2";
  String DEV_LOVETENTA_MINTIME = "dev.lovetenta.minellapsedtime";
  String DEV_LOVETENTA_MINTIME_DEFAULT = "1";
  String CLEAR_TOOLTIPS = "to.dev.cleartooltips";
  String CLEAR_TOOLTIPS_DEFAULT = Boolean.toString(false);


  // ************************************************************************************* //
  // ************************************** G L O B A L ********************************** //
  // ************************************************************************************* //

  String DW_ON = "dw.on";
  String DW_AUTOCONNECT = "dw.autoconnect";
  String DW_LOCATION_ID = "dw.location_id";
  String DW_APPS = "dw.apps";
  String DW_APPS_LOGIC = "dw.apps_logic";
  String DW_APPS_ONE = "one";
  String DW_APPS_ALL = "all";
  String DW_APPS_SOME = "some";
  String AUTH_STATE = "account.auth_state";
  String AUTH_SESSION = "account.auth_session";
  String REMOTE_DEBUGGING = "to.remote_debug";

  /**
   * Boolean.FALSE.toString() is "false", which getBoolean parses back to false.
   */
  String DW_AUTOCONNECT_DEFAULT = Boolean.FALSE.toString();
  /**
   * This is "0", which getInt turns into 0.
   */
  String DW_LOCATION_ID_DEFAULT = Integer.toString(0);
  String DW_ON_DEFAULT = Boolean.FALSE.toString();
  String REMOTE_DEBUGGING_DEFAULT = Boolean.toString(false);


  // ************************************************************************************* //
  // ******************************* P R O D U C T   P R O P S ************************** //
  // ************************************************************************************* //
  String PRODUCT_TIERS = "product.tiers";
  String PRODUCT_DEALS = "product.deals";
  @Deprecated String PRODUCT_PRO_TOURPAGES = "product.pro.tourpages";
  @Deprecated String ACCOUNT_PRO_BILLING_TYPE = "account.type";
  @Deprecated String ACCOUNT_PRO_EMAIL = "account.email";
  @Deprecated String ACCOUNT_PRO_SUBSCRIPTION_END = "account.subscription_end";
  @Deprecated String ACCOUNT_PRO_SUBSCRIPTION_STATE = "account.subscription_state";
  String ACCOUNT_SUBSCRIPTION = "account.subscription";


  // ************************************************************************************* //
  // *************************************** S H I E L D S ******************************* //
  // ************************************************************************************* //
  String DS_AUTO_RECONNECT = "ds.autoreconnect";
  /**
   * Unlike most defaults here, this is a boolean rather than a string, so it needs
   * Boolean.toString before it can serve as a DataManager defaultVal.
   */
  boolean DS_AUTO_RECONNECT_DEFAULT = true;


  // ************************************************************************************* //
  // ***************************************** T E N T O ********************************* //
  //           Tento lock properties
  // ************************************************************************************* //

  String LOCK_TIMEOUT = "to.lock_timeout";
  String LOCK_TIMEOUT_DEFAULT = "3";
  String FINGERPRINT_UNLOCK = "to.fingerprint";
  String FINGERPRINT_UNLOCK_DEFAULT = Boolean.toString(false);
  String MASKING = "to.mask";
  String MASKING_DEFAULT = Boolean.toString(true);


  // ************************************************************************************* //
  // ******************************* R M   --   workzones etc ***************************** //
  // ************************************************************************************* //

  String ZONE_DELETE_ON_CONNECTION_SWITCH = "zone.%1$d.delete_on_connection_switch";
  /**
   * A boolean default, like the other zone defaults; convert it with Boolean.toString before
   * passing it as a string default.
   */
  boolean ZONE_DELETE_ON_CONNECTION_SWITCH_DEFAULT = false;
  /**
   * These zone keys are format templates. String.format(ZONE_USE_CACHE, 5) gives
   * "zone.5.use_cache". The %1$d slot needs an integer, and an unformatted template would be
   * stored as one literal key for all zones.
   */
  String ZONE_USE_CACHE = "zone.%1$d.use_cache";
  boolean ZONE_USE_CACHE_DEFAULT = true;
  String ZONE_DOWNLOAD_WITHOUT_ASKING = "zone.%1$d.download_without_asking";
  boolean ZONE_DOWNLOAD_WITHOUT_ASKING_DEFAULT = false;

  String SHAREABLE_CONTENTS = "profile.shareablecontent";
  /**
   * Holds the three templates unformatted; each entry needs a zone number through String.format
   * before it is used as a key.
   */
  String[] ZONE = {
      ZONE_DOWNLOAD_WITHOUT_ASKING,
      ZONE_DELETE_ON_CONNECTION_SWITCH,
      ZONE_USE_CACHE
  };

}
