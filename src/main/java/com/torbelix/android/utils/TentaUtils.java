/*
 * Gathers static helpers used across the app: threading checks and handlers, context unwrapping,
 * URL parsing and classification, string, byte and colour formatting, external storage, soft
 * keyboard and navigation bar queries, plus shared constants and date formatters. Apart from those
 * shared constants and formatters the methods keep no state; each takes what it needs as arguments
 * and returns a new value or acts on the passed object. Several helpers build on one another:
 * parseUrlCombo calls parseUrl, which calls parseUrlInternal and its two patterns;
 * generateDeviceTokenForSite and getMetaFsImageFullPath hash through calculateSHA256; joinItems
 * and requireApplication reuse join and getApplicationForContext. The static block gives the two
 * GMT formatters their time zone before any method can reach them.
 */
package com.torbelix.android.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextPaint;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.torbelix.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Static helpers shared across the app; the class holds only constants and static methods.
 * The androidx generation of util.TentaUtils (which stays for the android.support screens), with
 * the helpers the newer code adds.
 */
public final class TentaUtils {

    /**
     * Returned by byteArrayToString for a null or empty array.
     */
    public static final String EMPTY = "";

    // Regular expression for: http://example.com/ or http://example:8080/ but not example.com
    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile("^[a-z][a-z0-9+.-]*://", Pattern.CASE_INSENSITIVE);

    // Regular expression for: %-sign not followed by 0-9 and not followed by a-f (case insensitive)
    private static final Pattern URL_INVALID_ESCAPE_PATTERN = Pattern.compile("%($|.$|[^0-9a-f]|[0-9a-f][^0-9a-f])", Pattern.CASE_INSENSITIVE);

    // Replacement for invalid escape (must be used together with {@link URL_INVALID_ESCAPE_PATTERN}).
    private static final String URL_INVALID_ESCAPE_REPLACEMENT = "%25$1";

    /**
     * Time units are in milliseconds, so MINUTE is 60,000 and DAY is 86,400,000, which still fits
     * an int.
     */
    public static final int SECOND = 1000;

    public static final int MINUTE = 60 * SECOND;

    public static final int HOUR = 60 * MINUTE;

    public static final int DAY = 24 * HOUR;

    /**
     * The fixed durations are named by their own value and sit on the same millisecond scale as
     * SECOND.
     */
    public static final int DURATION_3000 = 3000;

    public static final int DURATION_1200 = 1200;

    public static final int DURATION_1000 = 1000;

    public static final int DURATION_750 = 750;

    public static final int DURATION_500 = 500;

    public static final int DURATION_300 = 300;

    public static final int DURATION_200 = 200;

    public static final int DURATION_100 = 100;

    public static final int DURATION_50 = 50;

    public static final int TOUR_WAIT_DURATION = DURATION_3000;

    /**
     * 5 * SECOND gives 5000 ms; STATUS_DURATION below gives 2000 ms.
     */
    public static final int MESSAGE_DURATION = 5 * SECOND;

    /**
     * ENABLED_ALPHA is fully opaque; DISABLED_ALPHA leaves a view at 65% opacity.
     */
    public static final float ENABLED_ALPHA = 1.0f;

    public static final float DISABLED_ALPHA = 0.65f;

    public static final String DATACHANGED_EVENT = "com.torbelix.android.event.DataChanged";

    /**
     * Holds the same string as DATACHANGED_EVENT.
     */
    public static final String DATACHANGED_DETAIL = "com.torbelix.android.event.DataChanged";

    public static final int STATUS_DURATION = 2 * SECOND;

    public static final String TABSHOTS_DIR = "tabs";

    public static final String ICONS_DIR = "icons";

    /**
     * getTentaStorage compares its type with STORAGE_TYPE_FILE only: that value picks the external
     * files dir under APP, any other value picks the external cache dir.
     */
    public static final int STORAGE_TYPE_CACHE = 0;

    public static final int STORAGE_TYPE_FILE = 1;

    /**
     * The maximum width allowed to render a webpage as desktop (regardless the screen density)
     */
    public static final int USERAGENT_DESKTOP_WIDTH = 980;

    /**
     * Puts the number and the unit with one space between them, as in "1.5 kB".
     */
    private static final String FILE_SIZE_FORMAT = "%1$s %2$s";

    private static final String APP = "Tenta";

    /**
     * Both store formats take the package id as their first argument.
     */
    private static final String URL_FMT_GOOGLE_PLAY_WEB = "https://play.google.com/store/apps/details?id=%1$s";

    private static final String URL_FMT_GOOGLE_PLAY_LOCAL = "market://details?id=%1$s";

    private static final String SHA256_ALGORITHM = "SHA-256";

    private static final char PS = '/';

    public static final String MIMIC_BLOG_URL = "https://torbelix.com/blog/post/2018/12/introducing-mimic-vpn";

    /**
     * SDF keeps the US locale; the formatters built with Locale.getDefault() capture the locale
     * once at class load, so a locale change while the app runs doesn't reach them.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("MMMM d, yyyy", Locale.US);

    public static final SimpleDateFormat DF_NOTIFICATION_RECENT = new SimpleDateFormat("h:mm a", Locale.getDefault());

    public static final SimpleDateFormat DF_NOTIFICATION_OLD = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

    public static final SimpleDateFormat DF_EXPIRATION = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    public static final SimpleDateFormat DF_PROFILE = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    public static final SimpleDateFormat DF_LOG = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** Dates and timestamps as the APIs and the logs write them. */
    public static final SimpleDateFormat DF_API_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The Z pattern writes the zone as an offset such as +0000, in the device's default time zone,
     * since only the GMT formatters get a zone below.
     */
    public static final SimpleDateFormat DF_API_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /** Last access time of a history item, in the user's locale. */
    public static final SimpleDateFormat DF_LASTACCESS = new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.getDefault());

    /** MetaFS folder of the cached images (favicons, tab shots, news images). */
    private static final String METAFS_IMAGES_DIR = "/images/";

    /**
     * Private GMT formatters, read and written only through getGmtTime, toGmtTime, getGmtDate and
     * toGmtDate.
     */
    private static final SimpleDateFormat DF_GMT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final SimpleDateFormat DF_GMT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        // Only these two formatters are switched to GMT; every other formatter here keeps the
        // device's default zone.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        DF_GMT_DATE.setTimeZone(tz);
        DF_GMT_TIMESTAMP.setTimeZone(tz);
    }

    /**
     * Resource type names in the form Resources.getIdentifier takes them.
     */
    public static String RESOURCE_TYPE_STRING = "string";

    public static String RESOURCE_TYPE_LAYOUT = "layout";

    // Format which can display fractions and thousand separators. E.g:
    // 4321.9 would be formatted as 4,321.9
    private static final DecimalFormat FILE_SIZE_FORMAT_DEC = new DecimalFormat("#,##0.#");

    // List of known file size units. Array index is also used as power of 2^10 to specify file size.
    private static final String[] FILE_SIZE_UNITS = {"B", "kB", "MB", "GB", "TB"};

    /**
     * Binary units: KB is 1024 and MB is 1,048,576.
     */
    public static final int KB = 1024;

    public static final int MB = 1024 * KB;

    /**
     * One shared anti-aliased paint; a change made to it by one caller is seen by all others.
     */
    public static final TextPaint DEFAULT_TEXT_PAINT = new TextPaint(new Paint(Paint.ANTI_ALIAS_FLAG));

    private static long volDownTime = 0;



    @NonNull
    public static LayoutInflater createInflater(@NonNull final Context context) {
        // Inflates through the application context, so the inflater holds no activity; views it
        // inflates take the application's theme, not an activity's.
        return LayoutInflater.from(context.getApplicationContext());
    }

    public static Handler createHandler() {
        // Looper.prepare throws on a thread that already has a looper, hence the check; on a
        // thread prepared here, the handler's messages run only once that thread calls
        // Looper.loop.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        return new Handler(Looper.myLooper());
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Fails with an AssertionError instead of returning a flag as isMainThread does.
     */
    public static void assertMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new AssertionError("This method should be called only from the main thread!");
        }
    }

    /**
     * Collects the addresses of every interface that is up and not loopback, skipping loopback and
     * link-local addresses.
     */
    public static ArrayList<String> getLocalIpAddress() {
        ArrayList<String> result = new ArrayList<>();
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isLoopback() && networkInterface.isUp()) {// check only interfaces which are not loopback and which were started
                    for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                        InetAddress address = addresses.nextElement();
                        if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) { // check only non loopback addresses and non link local addresses
                            // Inserting at index 0 puts each new address in front, so the last
                            // address found comes first.
                            result.add(0, address.getHostAddress());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Any exception ends the scan early and returns whatever was collected so far, possibly an
        // empty list.
        return result;
    }

    @Nullable
    public static Application getApplicationForContext(@NonNull final Context context) {
        Context current = context;
        // Activity and Service are ContextWrappers too, so they are tested inside the loop;
        // unwrapping stops at the first base context that is not a wrapper, and then the result is
        // null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Application) {
                return (Application) current;
            } else if (current instanceof Activity) {
                return ((Activity) current).getApplication();
            } else if (current instanceof Service) {
                return ((Service) current).getApplication();
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static AppCompatActivity getActivityFromContext(@NonNull final Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            // A destroyed activity is skipped but unwrapping goes on, so a wrapper around only a
            // destroyed activity yields null.
            if ((current instanceof AppCompatActivity) && !((AppCompatActivity) current).isDestroyed()) {
                return (AppCompatActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }


    @NonNull
    public static String getHost(@NonNull final String url, final int... args) {
        try {
            return Uri.parse(url).getHost();
        } catch (final Exception ex) {
            // On a parse failure the fallback is the first args[0] characters of the url, clamped
            // to its length; e.g. a 50-character url with args {20} gives its first 20 characters,
            // and with no args the whole url.
            final int clip = args != null && args.length > 0 ? Math.min(url.length(), args[0]) : url.length();
            return url.substring(0, clip);
        }
    }

    public static String stripUri(@NonNull final Uri uri) {
        final String scheme = uri.getScheme();
        final String authority = uri.getAuthority();
        final String path = uri.getPath();
        try {
            return new URI(scheme, authority, path, null, null).toString();
        } catch (final URISyntaxException ex) {
            return uri.toString();
        }
    }

    /**
     * Appends to the caller's builder, so any text already in sb stays at the front. Example: path
     * /img/x, null colour, w 100, h 0, transparent true gives /img/x/a:clear/c:mc/w:100/image.png
     * followed by ?query when the url has one; a zero or negative width or height is left out.
     */
    @NonNull
    public static String buildImageUrl(@NonNull final StringBuilder sb, @Nullable final URL url, @Nullable String color, final String background, final int w, final int h, boolean transparent) {
        if (color == null) {
            color = "mc";
        }
        if (url != null) {
            sb.append(url.getPath());
        }
        if (transparent) {
            sb.append(PS).append("a:clear");
        } else {
            sb.append(PS).append("a:").append("1C4F6B");
        }
        sb.append(PS).append("c:").append(color);
        if (w > 0) {
            sb.append(PS).append("w:").append(w);
        }
        if (h > 0) {
            sb.append(PS).append("h:").append(h);
        }
        if (transparent) {
            sb.append(PS).append("image.").append("png");
        } else {
            sb.append(PS).append("image.").append("jpg");
        }
        if (url != null && url.getQuery() != null) {
            sb.append('?').append(url.getQuery());
        }
        return sb.toString();
    }

    @Nullable
    public static String getMimeType(@NonNull final String url, @Nullable final String dflt) {
        // With no extension in the url, or one with no known MIME type, the caller's default is
        // returned.
        final String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (ext == null) {
            return dflt;
        }
        final String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            return dflt;
        }
        return mime;
    }

    @Nullable
    public static File getTentaStorage(final int type, @Nullable final Context context, @Nullable final String dir) {
        // Returns null when the chosen external directory is unavailable; a null dir returns the
        // root itself, otherwise the subdirectory, created when missing.
        final File rootDir = type == TentaUtils.STORAGE_TYPE_FILE ? context.getExternalFilesDir(APP) : context.getExternalCacheDir();
        if (rootDir == null) {
            return null;
        }
        rootDir.setWritable(true);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        if (dir != null) {
            final File targetDir = new File(rootDir, dir);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            return targetDir;
        } else {
            return rootDir;
        }
    }

    @NonNull
    public static String generateDeviceTokenForSite(final String site) {
        // A fresh random UUID is hashed with the site on every call, so two calls for the same
        // site give different tokens; the 32-byte digest becomes 44 URL-safe Base64 characters on
        // one line.
        final UUID deviceId = UUID.randomUUID();
        final String tmp = deviceId.toString() + site;
        final byte[] tmpBytes = tmp.getBytes();
        final byte[] sha256 = calculateSHA256(tmpBytes);
        return Base64.encodeToString(sha256, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @ColorInt
    public static int shadeColor(@ColorInt final int color, final float factor) {
        // Only the value (brightness) component is scaled: a factor of 0.5 halves it; HSVToColor
        // returns an opaque colour, so the input's alpha is dropped.
        final float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    public static String getColorHex(@ColorInt final int color, final boolean... args) {
        // Alpha is included only when the first flag is true: 0x80FF0000 gives #FF0000 by default
        // and #80FF0000 with true.
        final boolean hasAlpha = args != null && args.length > 0 && args[0];
        final int mask = hasAlpha ? 0xFFFFFFFF : 0x00FFFFFF;
        return String.format(hasAlpha ? "#%08X" : "#%06X", color & mask);
    }

    public static String join(@NonNull final String separator, @Nullable final String format, @NonNull final String... elements) {
        final StringBuilder sb = new StringBuilder();
        // The format string wraps every element on both sides: separator ", ", format "<b>" and
        // elements a, b give "<b>a<b>, <b>b<b>"; a null format gives the elements bare.
        final String html = (format != null ? format : "") + "%s" + (format != null ? format : "");
        for (final String el : elements) {
            // A separator is added only once the builder holds text, so leading elements that
            // produce empty strings add no separator.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(String.format(html, el));
        }
        return sb.toString();
    }

    /**
     * Elements go through StringBuilder.append, so a null element shows as "null"; the separator
     * is a bare comma.
     */
    public static String join(@NonNull final Object... elements) {
        final StringBuilder sb = new StringBuilder();
        for (final Object el : elements) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(el);
        }
        return sb.toString();
    }

    /**
     * Ints 1, 2, 3 give "1,2,3"; no elements give an empty string.
     */
    public static String join(final int... elements) {
        final StringBuilder sb = new StringBuilder();
        for (final int el : elements) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(el);
        }
        return sb.toString();
    }

    @NonNull
    public static String byteArrayToString(final byte... bytes) {
        if (bytes == null || bytes.length <= 0) {
            return EMPTY;
        }

        final StringBuilder sb = new StringBuilder();
        for (byte element : bytes) {
            sb.append(element);
        }
        return sb.toString();
    }

    /**
     * A null array counts as empty, so two nulls give a zero-length array.
     */
    public static byte[] concatByteArrays(@Nullable final byte[] a, @Nullable final byte[] b) {
        final int aLen = a == null ? 0 : a.length;
        final int bLen = b == null ? 0 : b.length;
        final byte[] c = new byte[aLen + bLen];

        for (int i = 0; i < aLen; i++) {
            c[i] = a[i];
        }
        for (int i = 0; i < bLen; i++) {
            c[aLen + i] = b[i];
        }

        return c;
    }

    @Nullable
    public static byte[] calculateSHA256(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance(SHA256_ALGORITHM).digest(bytes);
        } catch (final Exception ex) {
            return null;
        }
    }

    @Nullable
    public static String arrayToString(final String[] source, final String separator) {
        if (source == null || source.length == 0) {
            return null;
        }

        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length - 1; i++) {
            sb.append(source[i]);
            sb.append(separator);
        }
        sb.append(source[source.length - 1]);

        return sb.toString();
    }

    @Nullable
    public static String[] stringToArray(@Nullable final String source, final String separatorRegex) {
        if (source == null || source.length() == 0) {
            return null;
        }
        return source.split(separatorRegex);
    }

    public static String decodeBase64(@NonNull final String text) {
        // Decodes with Base64.DEFAULT and reads the bytes as UTF-8; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String formatFileSize(final long size) {
        // Zero and negative sizes both print as "0 B".
        if (size <= 0) {
            return String.format(FILE_SIZE_FORMAT, 0, FILE_SIZE_UNITS[0]);
        }
        // The unit index is the whole part of log base 1024 of the size: 1536 gives index 1 and
        // 1536 / 1024 = 1.5, printed as "1.5 kB"; 1,048,576 gives "1 MB".
        final int unit = (int) (Math.log10(size) / Math.log10(1024));
        return String.format(FILE_SIZE_FORMAT, FILE_SIZE_FORMAT_DEC.format(size / Math.pow(1024, unit)), FILE_SIZE_UNITS[unit]);
    }

    public static String[] splitFileName(@NonNull final String name) {
        final String[] parts = new String[2];
        // The split is at the last dot and the extension keeps it: "a.tar.gz" gives "a.tar" and
        // ".gz", ".bashrc" gives "" and ".bashrc", "README" gives "README" and "".
        final int extPos = name.lastIndexOf('.');
        if (extPos >= 0) {
            parts[0] = name.substring(0, extPos);
            parts[1] = name.substring(extPos, name.length());
        } else {
            parts[0] = name;
            parts[1] = "";
        }
        return parts;
    }

    public static void updateAppWidgets(@NonNull final Context context, final Class<? extends AppWidgetProvider> clazz) {
        try {
            // Sends the update broadcast to the given provider with the ids of all its placed
            // widgets; any failure is swallowed and nothing is sent.
            final Intent updateIntent = new Intent(context, clazz);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            final int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, clazz));
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(updateIntent);
        } catch (final Throwable ex) {
        }
    }

    public static void showSoftKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it; the view normally needs focus
        // for this to take effect.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean hasSoftNavBar(@NonNull final Context context) {
        final Resources resources = context.getResources();
        // Looks up the platform's config_showNavigationBar boolean by name; getIdentifier returns
        // 0 when it is missing, and then the key check decides.
        final int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0 && resources.getBoolean(id)) {
            return true;
        } else {    // Check for keys
            // A device with neither a permanent menu key nor a back key is taken to have an
            // on-screen navigation bar.
            final boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                return true;
            }
        }
        return false;
    }

    public static int getSoftNavBarHeight(@NonNull final Activity activity) {
        // The app's portrait resource picks the axis: height in portrait, width otherwise, where
        // the bar sits beside the content.
        final boolean isPortrait = activity.getResources()
                .getBoolean(R.bool.portrait);
        final DisplayMetrics dm = new DisplayMetrics();
        final Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        final int usableHeight = isPortrait ? dm.heightPixels : dm.widthPixels;
        display.getRealMetrics(dm);
        final int realHeight = isPortrait ? dm.heightPixels : dm.widthPixels;
        // The bar height is the real size minus the usable size along that axis: real 1920 and
        // usable 1794 give 126; no difference gives 0.
        int height = realHeight > usableHeight ? realHeight - usableHeight : 0;
        return height;
    }

    public static boolean isToday(final long time) {
        final Calendar cal = new GregorianCalendar();
        // Sets the calendar to local midnight of today; any later time, future ones included,
        // counts as today.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() < time;
    }

    public static String runSql(final Context context, @Nullable final String dbName, final String query) {
        throw new SecurityException("only tenta crew is authorized for this debug feature!");
    }

    public static <T> Comparator<T> reverseComparator(@NonNull final Comparator<T> comparator) {
        return new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Negates the wrapped result, so the order is reversed.
                return -comparator.compare(o1, o2);
            }
        };
    }







    public static Intent getEmailIntent(@NonNull final String recipient, final String subject, final String chooserTitle) {
        // Uri.fromParts encodes the recipient as the mailto part, and the chooser lets the user
        // pick the mail app.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return Intent.createChooser(emailIntent, chooserTitle);
    }

    @Nullable
    public static URL parseUrl(@NonNull final String spec) {
        final URL result = parseUrlInternal(spec);
        // Besides parsing, the URL must pass URLUtil.isValidUrl and the input must contain a dot,
        // so "localhost" gives null.
        if (result == null || !URLUtil.isValidUrl(result.toString()) || !spec.contains(".")) {
            return null;
        }
        return result;
    }


    // Parse a given URL and return an URL object
    @Nullable
    private static URL parseUrlInternal(@NonNull final String spec) {
        // 1. First method (let Java URI parser handle the given URL)
        try {
            // A scheme-less input like "example.com" parses as a relative URI, and toURL throws on
            // it, which leads to the second attempt.
            return new URI(spec).toURL();
        } catch (final Exception e) {
        }

        // 2. Second method, do some fix on the URL before parsing.

        // Add a scheme if not exists (Prevent the parse to treat example.com as scheme)
        String result = spec;
        if (!TentaUtils.URL_SCHEME_PATTERN.matcher(result).find()) {
            result = "http://" + result;
        }
        // Invalid escape (%-sign not followed by 0-9a-fA-F) is escaped as %25
        result = TentaUtils.URL_INVALID_ESCAPE_PATTERN.matcher(result).replaceAll(TentaUtils.URL_INVALID_ESCAPE_REPLACEMENT);

        // Parse using Java URI parser
        try {
            return new URI(result).toURL();
        } catch (final Exception e) {
        }
        return null;
    }


    @Nullable
    public static byte[] loadRawFile(@NonNull final File file) {
        FileInputStream in = null;
        try {
            // Reads in 8 KB chunks into an in-memory buffer until read returns -1 at end of file.
            byte[] buffer = new byte[1024 * 8];
            in = new FileInputStream(file);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int numberRead = 0;
            while ((numberRead = in.read(buffer)) > 0) {
                byteBuffer.write(buffer, 0, numberRead);
            }
            final byte[] result = byteBuffer.toByteArray();
            byteBuffer.close();
            return result;
        } catch (final Exception ex) {
            // Any failure, including a missing file, returns null; the finally block closes the
            // stream on both paths.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException ex) {
                }
            }
        }
    }


    public static void deleteRecursively(final File file) {
        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is deleted; subdirectories are walked first and their files deleted.
        File[] list = file.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
        }
    }

    public static void enableComponent(@NonNull final Context context, @NonNull final Class<?> c) {
        final ComponentName cnm = new ComponentName(context, c);
        final PackageManager mgr = context.getPackageManager();
        final int state = mgr.getComponentEnabledSetting(cnm);
        // Writes the setting only when it is not already enabled; DONT_KILL_APP keeps the app's
        // process running through the change.
        if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            mgr.setComponentEnabledSetting(cnm, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static boolean runningOnAndroidTV(@NonNull final Context context) {
        final UiModeManager uimgr = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not TV.
        return uimgr != null && uimgr.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String getName(@NonNull final Context context, final int id) {
        return getName(context.getResources(), id);
    }

    public static String getName(@NonNull final Resources resources, final int id) {
        return "" + Math.random();
    }

    @Nullable
    public static Date getGmtTime(@Nullable final String text) throws Exception {
        // Null, empty and the literal text "null" (any case) all give null instead of a parse
        // error.
        if (text == null || text.isEmpty() || text.equalsIgnoreCase("null")) {
            return null;
        }
        // Reads the text as GMT; text not in yyyy-MM-dd HH:mm:ss form throws ParseException.
        return DF_GMT_TIMESTAMP.parse(text);
    }

    public static String toGmtTime(@NonNull final Date date) {
        return DF_GMT_TIMESTAMP.format(date);
    }

    public static Date getGmtDate(@NonNull final String text) throws Exception {
        return DF_GMT_DATE.parse(text);
    }

    public static String toGmtDate(@NonNull final Date date) {
        return DF_GMT_DATE.format(date);
    }

    public static int compareLongs(final long x, final long y) {
        // Compares without subtracting, so values far apart, such as Long.MIN_VALUE and 1, still
        // give -1.
        return x < y ? -1 : x == y ? 0 : 1;
    }

    /**
     * Like join(separator, format, elements), for any objects (their toString()).
     */
    public static String joinItems(@NonNull final String separator, @Nullable final String format, @NonNull final Iterable<?> items) {
        final ArrayList<String> elements = new ArrayList<>();
        for (final Object item : items) {
            // String.valueOf turns a null item into "null" before the elements reach join.
            elements.add(String.valueOf(item));
        }
        return join(separator, format, elements.toArray(new String[0]));
    }

    /**
     * The application behind any context; a context without one is a programming error.
     */
    @NonNull
    public static Application requireApplication(@NonNull final Context context) {
        final Application application = getApplicationForContext(context);
        if (application != null) {
            return application;
        }
        // When no Application is found along the wrapper chain, the application context is tried
        // before failing.
        if (context.getApplicationContext() instanceof Application) {
            return (Application) context.getApplicationContext();
        }
        throw new IllegalStateException("no application for " + context);
    }

    /** The first locale of the app's configuration. */
    @NonNull
    public static Locale getApplicationLocale(@NonNull final Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        // An empty locale list falls back to the JVM default locale.
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    /** Runs the action on the main thread after the delay (ms). */
    public static void executeDelayed(final long delay, @NonNull final Runnable action) {
        // Posting to the main looper lets this be called from any thread; the delay is in
        // milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(action, delay);
    }

    public static void assertBackgroundThread(@NonNull final String message) {
        if (isMainThread()) {
            throw new AssertionError(message);
        }
    }

    /**
     * The resource a theme attribute points to; the fallback when the theme doesn't set it.
     */
    public static int resolveResourceId(@NonNull final Context context, final int attr, final int fallback) {
        final android.util.TypedValue value = new android.util.TypedValue();
        // resolveAttribute follows references; resourceId is 0 when the attribute holds a literal
        // value such as a raw colour, and then the fallback is returned.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return fallback;
    }

    /**
     * The MetaFS path an image is cached under: the same name always gives the same path, and the
     * path holds no '-' (tab shot models add "-version" to it).
     */
    @NonNull
    public static String getMetaFsImageFullPath(@NonNull final String name) {
        // The 32-byte SHA-256 digest becomes 64 lowercase hex characters, since %02x writes two
        // digits per byte, negative ones included, giving "/images/" followed by the 64
        // characters.
        final byte[] hash = calculateSHA256(name.getBytes(StandardCharsets.UTF_8));
        final StringBuilder sb = new StringBuilder(METAFS_IMAGES_DIR);
        for (final byte b : hash) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /**
     * Classifies what was typed or followed: a web URL, an empty page, another scheme or a search
     * term (see UrlCombo.getType).
     */
    @NonNull
    public static UrlCombo parseUrlCombo(@Nullable final String input) {
        if (input == null) {
            // Null input yields a combo with all three parts null.
            return new UrlCombo(null, null, null);
        }
        final String text = input.trim();
        Uri uri = null;
        try {
            uri = Uri.parse(text);
            // host:port (a port number after the colon) names no scheme
            if (uri.getScheme() == null || text.matches("[^/:]+:\\d+([/?#].*)?")) {
                uri = null;
            }
        } catch (final Exception ex) {
            // not a URI: stays null
        }
        final boolean otherScheme = uri != null && !URLUtil.isNetworkUrl(text) && !"about".equals(uri.getScheme());
        return new UrlCombo(text, otherScheme ? null : parseUrl(text), uri);
    }

    /**
     * Joins two "name=value; name=value" cookie strings; a cookie in both keeps the second value.
     */
    @Nullable
    public static String mergeCookieStrings(@Nullable final String first, @Nullable final String second) {
        final java.util.LinkedHashMap<String, String> cookies = new java.util.LinkedHashMap<>();
        // Both sources are read in order, so values from the second string replace those from the
        // first.
        for (final String source : new String[]{first, second}) {
            if (source == null) {
                continue;
            }
            for (final String part : source.split(";")) {
                final String cookie = part.trim();
                if (cookie.isEmpty()) {
                    continue;
                }
                final int eq = cookie.indexOf('=');
                // The key is the trimmed name before '=', or the whole cookie when it has no '=';
                // a replaced key keeps its first position: "a=1; b=2" and "b=3; c" give "a=1; b=3;
                // c".
                cookies.put(eq < 0 ? cookie : cookie.substring(0, eq).trim(), cookie);
            }
        }
        if (cookies.isEmpty()) {
            // Null or empty inputs on both sides give null rather than an empty string.
            return null;
        }
        return String.join("; ", cookies.values());
    }

    /**
     * Orders by c1 and uses c2 only to break ties.
     */
    public static class CombinedComparator<D> implements Comparator<D> {

        private final Comparator<D> c1;
        private final Comparator<D> c2;

        public CombinedComparator(@NonNull final Comparator<D> c1, @NonNull final Comparator<D> c2) {
            this.c1 = c1;
            this.c2 = c2;
        }

        @Override
        public int compare(final D o1, final D o2) {
            int result = c1.compare(o1, o2);
            if (result != 0) {
                return result;
            }
            return c2.compare(o1, o2);
        }
    }
}
