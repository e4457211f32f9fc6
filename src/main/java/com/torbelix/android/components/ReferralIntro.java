/*
 * Stores a referral URL or bookmark JSON in default shared preferences. The next launch calls
 * showIfNeeded, which turns that data into a one-time, non-cancelable dialog. A stored bookmark is
 * first inserted into the bookmark database and speed dial, and its browser URL is then used. The
 * stored keys are cleared whenever the reading gets that far, so the intro is not shown twice. The
 * "got it" button dismisses the dialog and passes the URL to the hosting activity through
 * ReferralIntroListener.
 */
package com.torbelix.android.components;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.SpeedDial;
import com.torbelix.android.data.SpeedDialDataSource;
import com.torbelix.android.util.FaviconUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class ReferralIntro extends DialogFragment implements View.OnClickListener {
  private static final String KEY_URL = "Tenta.Key.Main.Referral.URL";
  private static final String KEY_BOOKMARK = "Tenta.Key.Main.Referral.BOOKMARK";

  public interface ReferralIntroListener {
    void openReferralUrl(String url);
  }

  /**
   * A bookmark takes precedence over a URL, and only one of the two is written per call. Keys
   * written by earlier calls are not removed here.
   */
  public static void showAtNextStartup(@NonNull Context context, @Nullable Uri url, @Nullable JSONObject bookmark) {
    SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
    if (null != bookmark) {
      prefs.putString(KEY_BOOKMARK, bookmark.toString());
    } else if (null != url) {
      prefs.putString(KEY_URL, url.toString());
    }
    prefs.apply();
  }

  /**
   * The type bound makes sure the activity can later be cast to ReferralIntroListener. Returns
   * true only when the dialog is shown, and false for any exception.
   */
  public static <T extends Activity & ReferralIntroListener> boolean showIfNeeded(@NonNull T activity) {
    try {
      String objectUrl;
      Bundle args = new Bundle();
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

      if (prefs.contains(KEY_URL)) {
        objectUrl = prefs.getString(KEY_URL, null);
        args.putString(KEY_URL, objectUrl);
      } else {
        objectUrl = null;
      }

      if (prefs.contains(KEY_BOOKMARK)) {
        try {
          JSONObject bookmarkJson = new JSONObject(prefs.getString(KEY_BOOKMARK, null));
          // The bookmark's url falls back to a separately stored URL. getString throws for a
          // missing instant_client_id or token, and the inner catch swallows that, so a stored
          // plain URL can still produce the plain dialog.
          String fallbackUrl = bookmarkJson.optString("url", objectUrl);
          String title = bookmarkJson.optString("title", "");
          String redirectUrl = bookmarkJson.optString("redirect_url", "");
          String instantId = bookmarkJson.getString("instant_client_id");
          String hash = bookmarkJson.getString("token");

          // null title is considered valid
          if (null == fallbackUrl || null == hash || null == instantId || instantId.isEmpty()) {
            // invalid configuration
            cleanup(prefs);
            return false;
          }

          // Builds the bookmark with the current time as its timestamp.
          Bookmark bookmark = new Bookmark(0, title, fallbackUrl, null, System.currentTimeMillis(),
              hash, redirectUrl, instantId);
          DBContext dbContext = new DBContext(activity, null);

          Bookmark ins = BookmarkDataSource.insertData(dbContext, bookmark);

          // If the insert returns null, the arguments keep only the plain URL, if there is one,
          // and the non-bookmark dialog is used.
          if (null != ins) {
            // Replaces any stored URL with the inserted bookmark's browser URL. The flag selects
            // the bookmark layout and strings.
            args.putString(KEY_URL, ins.getBrowserUrl());
            args.putBoolean(KEY_BOOKMARK, true);

            // add it to speed dial
            SpeedDial speedDial = new SpeedDial(0);
            speedDial.setBookmark(null, ins);

            SpeedDialDataSource.insertData(dbContext, speedDial);
          }
        } catch (Exception ignored) {
        }
      }

      // Clears the stored keys whether or not a dialog follows.
      cleanup(prefs);

      if (!args.containsKey(KEY_URL)) {
        return false;
      }

      ReferralIntro dialog = new ReferralIntro();
      dialog.setArguments(args);
      // Not cancelable, so only the button closes it.
      dialog.setCancelable(false);
      dialog.show(activity.getFragmentManager(), "referralIntroDialog");
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The flag chooses both the layout and which strings get the URL's host inserted. The bookmark
    // content string is rendered as HTML.
    final boolean bookmark = getArguments().getBoolean(KEY_BOOKMARK, false);
    View view = inflater.inflate(!bookmark ? R.layout.referral_intro_dialog : R.layout.referral_bookmark_intro_dialog,
        container);
    final Uri url = Uri.parse(getArguments().getString(KEY_URL));
    final String host = url.getHost();

    ((Button) view.findViewById(R.id.btn_gotit)).setOnClickListener(this);
    TextView header = view.findViewById(R.id.tv_header);
    TextView content = view.findViewById(R.id.tv_content_1);

    if (!bookmark) {
      header.setText(getResources().getString(R.string.referral_intro_header, host));
      content.setText(getResources().getString(R.string.referral_intro_content_1, host));
    } else {
      header.setText(getResources().getString(R.string.referral_bookmark_intro_header_2, host));
      content.setText(Html.fromHtml(getResources().getString(R.string.referral_bookmark_intro_content_1, host)));
    }

    loadFavicon(url, (SizedImageView) view.findViewById(R.id.img_logo));

    return view;
  }

  private static void cleanup(@NonNull SharedPreferences prefs) {
    prefs.edit().remove(KEY_URL).remove(KEY_BOOKMARK).apply();
  }

  private void loadFavicon(@NonNull final Uri url, @NonNull final SizedImageView logo) {
    // Keeps the scheme and host of the referral URL, replaces the path with favicon.ico, and drops
    // the query and fragment.
    final String faviconUrl = url.buildUpon().path("favicon.ico").clearQuery().fragment(null).toString();

    // Downloads and decodes the icon off the main thread. A null bitmap, from an IO error or
    // undecodable data, makes onPostExecute use FaviconUtils' fallback on the UI thread.
    new AsyncTask<Void, Void, Bitmap>() {
      @Override
      protected Bitmap doInBackground(Void... params) {
        try (InputStream in = new URL(faviconUrl).openStream()) {
          return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
          return null;
        }
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        if (null != bitmap) {
          logo.setImageBitmap(bitmap);
        } else {
          FaviconUtils.loadFallback(url.toString(), null, logo, false);
        }
      }
    }.execute();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_gotit) {
      // Dismisses before notifying. A null listener, when the fragment has no activity, skips
      // opening the URL.
      dismiss();
      ReferralIntroListener listener = getListener();
      if (null == listener) {
        return;
      }

      String url = getArguments().getString(KEY_URL);
      if (null != url) {
        listener.openReferralUrl(url);
      }
    }
  }

  private ReferralIntroListener getListener() {
    return (ReferralIntroListener) getActivity();
  }
}
