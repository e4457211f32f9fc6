/*
 * Keeps one in-memory autocomplete graph for the app and answers completion queries from it.
 * restoreGraph loads the graph from three private files that hold its compact form. When those
 * files are absent or unreadable, it parses the bundled dawg.bin asset instead and writes that
 * compact form back to the files. Remote updates go through scheduleGraphUpdate, which fetches at
 * once on Wi-Fi; otherwise it keeps the location and sha in default shared preferences until
 * onNetworkChanged sees Wi-Fi. Both readers swap the static graph under dawgLock, which
 * performAutoComplete also takes, and setContext must run before any other call because every
 * method reads ctx.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;

import calrilin.Dawg;
import calrilin.DawgBinaryParser;
import calrilin.Calrilin;
import calrilin.GrapObtainFeedback;
import calrilin.QuickDawg;
import calrilin.QuickDawgCompact;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * AutoCompleteController loads a dawg graph from assets or from local storage and maintains it in memory.
 * performAutoComplete provides the functionality. Graph updates are fetched right away on Wi-Fi, otherwise they are
 * scheduled for the next Wi-Fi connection.
 */
public class AutoCompleteController implements NetworkStatusReceiver.NetworkListener {
	private static final String KEY_LIB_VERSION = "acc.libVersion";
	private static final String KEY_GRAPH_VERSION = "acc.graphVersion";
	private static final String KEY_HAS_SAVED_DATA = "acc.hasSavedData";
	private static final String KEY_GRAPH_UPDATE_LOCATION = "acc.graphUpdateLocation";
	private static final String KEY_GRAPH_UPDATE_SHA = "acc.graphUpdateSha";
	private static final String KEY_SCHEDULE_GRAPH_UPDATE = "acc.scheduleUpdate";
	/**
	 * Names of the three private files that together hold one compact graph; hasSavedData and
	 * fetchCompactGraph need all three.
	 */
	private static final String FILENAME_DATA_PRE = "prebuf_arm64";
	private static final String FILENAME_DATA_POST = "postbuf_arm64";
	private static final String FILENAME_DATA_RANK = "rankbuf_arm64";

	/**
	 * Static, but the class is a singleton, so the single instance's dawgLock guards every read
	 * and swap; null means no graph is loaded and completion returns null.
	 */
	private static QuickDawg dawg;
	@NonNull
	private final Object dawgLock = new Object();
	private Context ctx;
	private final StaticAssetReader sar = new StaticAssetReader();
	private final DynamicAssetReader dar = new DynamicAssetReader();


	private AutoCompleteController() {
		Calrilin.setLogEnabled(false);
	}


	public static AutoCompleteController getInstance() {
		return ACHolder.INSTANCE;
	}


	/**
	 * Keeps the application context rather than the passed one, because the singleton outlives any
	 * single component; returns the singleton so calls can be chained.
	 */
	public AutoCompleteController setContext(final Context aContext) {
		ctx = aContext.getApplicationContext();
		NetworkStatusReceiver.registerNetworkListener(this);
		return AutoCompleteController.getInstance();
	}


	/**
	 * Returns -1 until restoreGraph has stored the value 1 for the first time.
	 */
	public int getLibVersion() {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(KEY_LIB_VERSION, -1);
	}


	public int getGraphVersion() {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(KEY_GRAPH_VERSION, -1);
	}


	/**
	 * Counts matching names in the app's file list; names there are unique, so a count of 3 means
	 * all three buffers exist.
	 */
	private boolean hasSavedData() {
		int matchCount = 0;

		for (String fName : ctx.fileList()) {
			if (fName.equals(FILENAME_DATA_PRE) || fName.equals(FILENAME_DATA_POST) || fName.equals(FILENAME_DATA_RANK)) {
				++matchCount;
			}
		}

		return matchCount == 3;
	}


	/**
	 * Each file is overwritten. Returns false when a file cannot be opened or written.
	 */
	private boolean saveCompactGraph(QuickDawgCompact compc) {
		// If any of the three files cannot be opened, the method returns false before anything is
		// written.
		FileOutputStream preOut;     // output streams for storing locally
		FileOutputStream postOut;
		FileOutputStream rankOut;

		try {
			preOut = ctx.openFileOutput(FILENAME_DATA_PRE, Context.MODE_PRIVATE);
			postOut = ctx.openFileOutput(FILENAME_DATA_POST, Context.MODE_PRIVATE);
			rankOut = ctx.openFileOutput(FILENAME_DATA_RANK, Context.MODE_PRIVATE);
		} catch (Exception e) {
			return false;
		}

		try {
			preOut.write(compc.getBufpre());
			postOut.write(compc.getBufpost());
			rankOut.write(compc.getBufrank());
		} catch (Exception e) {
			return false;
		} finally {
			closeQuietly(preOut, postOut, rankOut);
		}

		return true;
	}


	private QuickDawgCompact fetchCompactGraph() {
		FileInputStream preIn = null;        // input stream for reading locally
		FileInputStream postIn = null;
		FileInputStream rankIn = null;
		// Starts with null buffers, so a failed open or read reaches the caller as a null pre
		// buffer, which restoreGraph treats as unreadable data.
		QuickDawgCompact resp = new QuickDawgCompact();

		resp.setBufpre(null);
		resp.setBufpost(null);
		resp.setBufrank(null);

		try {
			preIn = ctx.openFileInput(FILENAME_DATA_PRE);
			postIn = ctx.openFileInput(FILENAME_DATA_POST);
			rankIn = ctx.openFileInput(FILENAME_DATA_RANK);
		} catch (Exception e) {
			closeQuietly(preIn, postIn, rankIn);
			return resp;
		}

		try {
			// Sizes each buffer from available() and reads it in a single call; for these private
			// files that is taken as the whole file.
			byte[] bufpre = new byte[preIn.available()];
			byte[] bufpost = new byte[postIn.available()];
			byte[] bufrank = new byte[rankIn.available()];
			preIn.read(bufpre);
			postIn.read(bufpost);
			rankIn.read(bufrank);
			resp.setBufpre(bufpre);
			resp.setBufpost(bufpost);
			resp.setBufrank(bufrank);
		} catch (Exception e) {
			// ignore
		} finally {
			closeQuietly(preIn, postIn, rankIn);
		}

		return resp;
	}


	private static void closeQuietly(Closeable... streams) {
		for (Closeable stream : streams) {
			try {
				if (stream != null) stream.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}


	/**
	 * loads the graph from local storage if it was saved there, otherwise from assets
	 */
	public void restoreGraph() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Records library version 1 only once; later calls leave any stored value untouched.
		if (!prefs.contains(KEY_LIB_VERSION)) {
			prefs.edit().putInt(KEY_LIB_VERSION, 1).commit();
		}

		if (!hasSavedData()) {
			// Parsing with andSave true also writes the compact files, so the next restore reads
			// local storage instead of the asset.
			sar.readStaticAsset(true);
		}
		else {
			QuickDawgCompact compc = fetchCompactGraph();
			// Unreadable saved data falls back to the assets, like no saved data.
			if (compc.getBufpre() == null) {
				sar.readStaticAsset(true);
				return;
			}
			synchronized (dawgLock) {
				// Rebuilds the full graph from the compact buffers and swaps it in under the lock
				// so a running completion never sees a half-assigned graph.
				dawg = Calrilin.expandWrapper(compc);
			}
		}
	}


	public void upgradeGraph() {
		String theLocation;
		String theSha;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		theLocation = prefs.getString(KEY_GRAPH_UPDATE_LOCATION, null);
		theSha = prefs.getString(KEY_GRAPH_UPDATE_SHA, null);
		// Clears the schedule flag and the stored target before fetching, so each scheduled update
		// is tried once, whatever its outcome.
		prefs.edit().putBoolean(KEY_SCHEDULE_GRAPH_UPDATE, false).remove(KEY_GRAPH_UPDATE_LOCATION).remove(KEY_GRAPH_UPDATE_SHA).commit();

		if (theLocation == null || theSha == null) {
			dar.onGraphObtainFailed("Technical difficulties.");
		}
		else {
			dar.obtainGraph(theLocation, theSha);
		}
	}


	/**
	 * maintains the reference to the new graph to be fetched and parsed as soon as connection is available
	 *
	 * @param fileToFetch - url where to find it
	 * @param sha         - sha to expect and use for verification
	 */
	public void scheduleGraphUpdate(String fileToFetch, String sha) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

		if (NetworkStatusReceiver.isConnectedWifi(ctx)) {
			// Stores the target anyway on Wi-Fi because upgradeGraph reads it back from
			// preferences and then clears it.
			prefs.edit().putString(KEY_GRAPH_UPDATE_LOCATION, fileToFetch).putString(KEY_GRAPH_UPDATE_SHA, sha).commit();
			upgradeGraph();
		}
		else {
			// The flag is what onNetworkChanged checks; the location and sha wait here until the
			// next Wi-Fi connection.
			prefs.edit().putBoolean(KEY_SCHEDULE_GRAPH_UPDATE, true).putString(KEY_GRAPH_UPDATE_LOCATION, fileToFetch).putString(KEY_GRAPH_UPDATE_SHA, sha).commit();
		}
	}


	public String[] performAutoComplete(String inputStr) {
		String dawgResponse = null;

		// This unlocked check is only a quick exit; the graph is checked again inside the lock
		// because onFailed may clear it in between.
		if (dawg == null) {
			return null;
		}

		synchronized (dawgLock) {
			if (dawg != null) dawgResponse = dawg.hackyAutoComplete(inputStr, "###", 10);
		}

		if (dawgResponse != null && dawgResponse.length() > 0) {
			// Completions come back as one string joined by "###"; for example "cat###car" becomes
			// ["cat", "car"], and an empty or null response gives null.
			return dawgResponse.split("###");
		}
		else {
			return null;
		}

	}


	@Override
	public void onNetworkChanged(@NonNull SavedNetworkInfo networkInfo, @Nullable NetworkInfo currentNetwork) {
		SharedPreferences prefs;

		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Acts only when an update is pending and a network is present; non-Wi-Fi changes leave
		// the flag set for a later event.
		if (prefs.getBoolean(KEY_SCHEDULE_GRAPH_UPDATE, false) && currentNetwork != null) {
			if (currentNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				upgradeGraph();
			}
		}
	}


	/**
	 * parses the static dawg.bin from assets and loads it into memory
	 */
	private class StaticAssetReader implements DawgBinaryParser {
		/**
		 * Set on each readStaticAsset call and read by onCompleted, which Calrilin.binaryParse
		 * calls back on this same object.
		 */
		private boolean saveAfterRead = false;


		public void readStaticAsset(boolean andSave) {

			saveAfterRead = andSave;
			InputStream inputStream = null;
			try {
				// Reads the whole asset into memory before parsing; any failure here is routed to
				// onFailed, which clears the graph.
				inputStream = ctx.getAssets().open("dawg.bin");
				byte[] buffer = IOUtils.toByteArray(inputStream);

				Calrilin.binaryParse(this, buffer);
			} catch (Exception e) {
				onFailed("Cannot read asset -- " + e.getMessage());
			} finally {
				closeQuietly(inputStream);
			}
		}


		@Override
		public void onCompleted(Dawg dawgGraph) {
			// The graph version is stored as a long narrowed to int, matching getGraphVersion.
			PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(KEY_GRAPH_VERSION, (int) dawgGraph.getGraphv()).commit();

			synchronized (dawgLock) {
				dawg = Calrilin.newQuickDawgFromDawg(dawgGraph);
				if (dawg != null && saveAfterRead) {
					// Saves the compact form while still holding the lock, so the saved files
					// match the graph that is now in memory.
					QuickDawgCompact compc = dawg.compactWrapper();
					saveCompactGraph(compc);
				}
			}
		}


		@Override
		public void onDebug(String msg) {
		}


		@Override
		public void onFailed(String msg) {
			synchronized (dawgLock) {
				dawg = null;
			}
		}
	}


	private class DynamicAssetReader implements GrapObtainFeedback {
		public void obtainGraph(String fileName, String sha) {
			// Fetches the graph from fileName and checks it against sha using TentaUtils.dnsData;
			// the result arrives in one of the two callbacks below.
			Calrilin.remoteObtainGraph(fileName, sha, TentaUtils.dnsData, this);
		}


		@Override
		public void onGraphObtainSuccess(QuickDawg quickDawg, QuickDawgCompact compc, long versi) {
			PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(KEY_GRAPH_VERSION, (int) versi).commit();

			synchronized (dawgLock) {
				// Only the reference swap is locked; saving afterwards runs outside the lock, so
				// completions are not held up by file writes.
				dawg = quickDawg;
			}

			saveCompactGraph(compc);
		}


		@Override
		public void onGraphObtainFailed(String msg) {
		}
	}


	private static class ACHolder {
		/**
		 * Created on the first getInstance call; class initialization guarantees a single instance
		 * across threads.
		 */
		static final AutoCompleteController INSTANCE = new AutoCompleteController();
	}

}
