package com.torbelix.android.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.XWalkExtensionsInit;
import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.TabDatasource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.util.NotificationCenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import com.torbelix.android.logic.system.CloseDetectorService;

import java.util.Iterator;
import java.util.List;

import org.chromium.base.Callback;

public class TentaAttendant extends IntentService {
  public static final String KEY_DOMAIN = "TA.Domain";
  private static final String KEY_JOB = "TA.Job";
  public enum Job { DELETE_TABS, POWER_OFF, NUKE_DOMAIN }
  private NotificationManager notificationManager;

  /**
   * Calling this static method from either UI or background service, safely starts the
   * {@link TentaAttendant} in the foreground, performing a requested task, and then shutting down.
   * Parameters for the task can be passed as {@link Bundle extras} bundle.
   * @param context the context.
   * @param job to execute.
   * @param extras additional parameters, using same keys from their specific actions.
   */
  public static void execute(@NonNull Context context, @NonNull Job job, Bundle... extras) {
    Intent intent = new Intent(context, TentaAttendant.class);
    // Only the first bundle is used; any further bundles are ignored.
    if (extras != null && extras.length > 0) intent.putExtras(extras[0]);
    // The job travels as its ordinal, so reordering the Job constants changes the meaning of
    // intents that are already queued or redelivered.
    intent.putExtra(KEY_JOB, job.ordinal());
    // On O and later a service started this way must call startForeground within a few seconds;
    // the jobs reach it through showNotification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent);
    else context.startService(intent);
  }

  public TentaAttendant() {
    super("Attendant");
    // If the process dies before onHandleIntent returns, the system restarts the service and
    // redelivers the most recent intent, so a job may run again.
    setIntentRedelivery(true);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the foreground notification together with the service.
    stopForeground(true);
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null && !extras.isEmpty() && extras.containsKey(KEY_JOB)) {
      Job job = Job.values()[extras.getInt(KEY_JOB, -1)];
      switch (job) {
        case DELETE_TABS:
          doJobDeleteTabs();
          break;
        case POWER_OFF:
          doJobPowerOff();
          break;
        case NUKE_DOMAIN:
          doNukeDomain(extras.getString(KEY_DOMAIN));
          break;
      }
    }
  }

  /**
   * Nuke all browser data related to specified {@param domain} and broadcast a signal when
   * finished. Notify user for the process while it runs.
   * @param domain to nuke.
   */
  private void doNukeDomain(String domain) {
    // Waits for the extensions to initialise; if that fails, nothing is nuked and the notification
    // is removed.
    showNotification(getString(R.string.notification_attendant_nuking_domain));
    if (! XWalkExtensionsInit.getInstance().await()) { cancelNotification(); return; }
    MetaFsHelpers.COOKIE_HELPER.nukeDomain(domain);
    MetaFsHelpers.CACHE.nukeUrlDomain(domain);
    NukeDomainCallback callback = new NukeDomainCallback();
    // -201 leaves the notification up until the callback finishes
    if (MetaFsHelpers.HISTORY_HELPER.nukeUrlDomain(domain, callback) != -201) cancelNotification();
  }

  /**
   * Called when the history nuke of a domain finishes.
   * @param nukedTabIds of affected tabs, after a leading element that is not a tab id.
   */
  private void onDoneNuke(int[] nukedTabIds) {
    // A single-element result carries no tab ids, so nothing is closed or broadcast. For example,
    // [x, 12, 15] closes tabs 12 and 15.
    if (nukedTabIds.length != 1) {
      broadcastNukeFinished(closeTabs(Arrays.copyOfRange(nukedTabIds, 1, nukedTabIds.length)));
    }
    cancelNotification();
  }

  /**
   * <p>Delete from DB the specified {@param tabIDs}, and create a new tab for zones that have now
   * been left with none.</p>
   * <p>Everything runs within same DB context.</p>
   * @param tabIDs to close.
   * @return {@code true} if tab deletion was successful.
   */
  private boolean closeTabs(int[] tabIDs) {
    DBContext dbc = new DBContext(this, null);
    // The tab-to-zone pairs are read before the tabs are removed, while those tabs can still be
    // looked up.
    HashMap<Integer, Integer> zoneMap = TabDatasource.getTabZonePair(dbc, tabIDs);
    if (! TabDatasource.removeData(dbc, ITentaData.Type.TAB, tabIDs)) return false;
    // The set holds each zone once, even when several closed tabs belonged to it.
    Iterator<Integer> itr = new HashSet<>(zoneMap.values()).iterator();
    while (itr.hasNext()) {
      int zoneID = itr.next();
      Zone z = (Zone) ATentaDataSource.getData(dbc, ITentaData.Type.ZONE, zoneID);
      // A zone left with no tabs gets a fresh one, so no zone ends up empty.
      if (z.getTabCount() == 0) TentaActivity.createTab(this, z, null, dbc);
    }
    return true;
  }

  private void broadcastNukeFinished(boolean successfully) {
    Intent intent = new Intent();
    // Receivers must filter on the action string "NUKE_DOMAIN". A local broadcast never leaves
    // this process.
    intent.setAction(Job.NUKE_DOMAIN.name());
    intent.putExtra("finished_successfully", successfully);
    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
  }

  private void doJobDeleteTabs() {
    showNotification(getString(R.string.notification_attendant_deleting_tabs));
    List allZones = ZoneDataSource.getAllData(new DBContext(this, null), ITentaData.Type.ZONE);
    Iterator itr = allZones.iterator();
    while (itr.hasNext()) {
      Zone z = (Zone) itr.next();
      // Only zones with Smart Incognito TABS enabled remain in the list, and only their tabs are
      // closed.
      if (! SmartIncognito.isON(z.getSmartIncognito(), SmartIncognito.TABS)) itr.remove();
    }
    Zone[] zones = (Zone[]) allZones.toArray(new Zone[allZones.size()]);
    TentaActivity.closeAllTabs(this, true, zones);
  }

  private void doJobPowerOff() {
    // Tabs are deleted first, then managers and services are stopped. System.exit ends the
    // process, so nothing after it runs.
    doJobDeleteTabs();
    MimicManager.tearDownBrowserManager();
    MimicManager.tearDownVaultManagers();
    stopService(new Intent(this, MetaFsService.class));
    OpenVPNService.powerOff(this);
    stopService(new Intent(this, OpenVPNService.class));
    stopService(new Intent(this, CloseDetectorService.class));
    stopService(new Intent(this, TentaAttendant.class));
    System.exit(0);
  }

  private final class NukeDomainCallback implements Callback<int[]> {
    @Override public void onResult(int[] nukedTabIds) { onDoneNuke(nukedTabIds); }
  }

  /**
   * Prepare and issue a notification, while also starting in foreground privilege. To be used
   * only on deletion jobs.
   * @param message short text to be displayed as the content text of notification.
   */
  private void showNotification(@NonNull String message) {
    NotificationCenter nc = NotificationCenter.ATTENDANT;
    NotificationCompat.Builder builder = nc.create(this, notificationManager);
    builder.setContentTitle(getString(R.string.notification_attendant_title));
    builder.setContentText(message);
    builder.setOnlyAlertOnce(true);
    // An ongoing notification without auto-cancel stays up until cancelNotification or
    // stopForeground removes it. Defaults 0 means no sound or vibration.
    builder.setOngoing(true);
    builder.setAutoCancel(false);
    builder.setDefaults(0);
    builder.setSmallIcon(R.drawable.ic_tenta_mini_icon_white_24px);
    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    builder.setColor(getResources().getColor(R.color.cyan));
    builder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
    builder.setLocalOnly(true);
    Notification notification = builder.build();
    // The id comes from the channel id's hash; cancelNotification must derive it the same way or
    // it will miss this notification.
    final int ID = nc.channelId.hashCode();
    notificationManager.notify(ID, notification);
    startForeground(ID, notification);
  }

  private void cancelNotification() {
    final int ID = NotificationCenter.ATTENDANT.channelId.hashCode();
    notificationManager.cancel(ID);
  }
}
