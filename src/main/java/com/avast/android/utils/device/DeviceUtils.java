package com.avast.android.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.avast.android.utils.LH;
import com.avast.android.utils.io.StreamUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device utils.
 */
public final class DeviceUtils {

    /**
     * App version pattern. Extracts app version from "4.3.744-r18" into "4.3.744" string.
     */
    public static final Pattern versionPattern = Pattern.compile("([0-9\\.]+).*");

    /**
     * Returns the text between the first '[' and the last ']', trimmed first; "[ro.product.model]"
     * gives "ro.product.model". Null or empty input gives "".
     */
    @NonNull
    public static String extractBracketed(@Nullable String in) {
        if (TextUtils.isEmpty(in)) {
            return "";
        }

        // Trimming first lets getprop halves with surrounding spaces, like " [value]", still start
        // and end with the brackets.
        String s = in.trim();

        int fidx = s.indexOf('[');
        int lidx = s.lastIndexOf(']');

        // if the opening or the closing bracket is missing, we return the whole string
        if (fidx == -1 || lidx == -1) {
            return s;

        } else {
            // Any text outside the outer brackets is dropped, and inner brackets are kept:
            // "[a[b]]" gives "a[b]".
            return s.substring(fidx + 1, lidx);
        }
    }

    /**
     * Generate's a random UUID (unique id) and returns it as string. The UUID is created based on
     * truly random or pseudo-random number. It is not based on any device's parameters.
     *
     * @return Newly generated random UUID.
     */
    @NonNull
    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Obtains the Android ID of the host device.
     *
     * @param context Application context
     * @return Android ID of the host device.
     */
    @SuppressLint("HardwareIds")
    @NonNull
    @Deprecated
    public static String getAndroidId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns device name (manufacturer + model). The values come from {@link android.os.Build}.
     *
     * @return Device name (manufacturer + model).
     */
    @NonNull
    public static String getDeviceName() {
        return getDeviceName(null);
    }

    /**
     * Returns device name (manufacturer + model). The values come from {@link android.os.Build}.
     * This method also accepts properties from shell getprop command. If values from
     * {@link android.os.Build} are unknown, getprop properties are used. If getprops is used, but the
     * device properties are missing, the value will still be 'unknown'.
     *
     * @param deviceProperties device properties from shell
     * @return Device name (manufacturer + model).
     */
    @NonNull
    public static String getDeviceName(@Nullable ArrayMap<String, String> deviceProperties) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (deviceProperties == null) {
            return manufacturer + " " + model;
        } else {
            manufacturer = lookupDeviceProperty(manufacturer, deviceProperties, "ro.product.manufacturer");
            model = lookupDeviceProperty(model, deviceProperties, "ro.product.model");

            return manufacturer + " " + model;
        }
    }

    /**
     * Returns a non-empty device property. If empty, generates "unknown". For missing values, {@link android.os.Build} is used.
     * If this is populated, it is returned. Otherwise, device properties are examined and if there is
     * the {@code deviceProperties} defined and available under the given key, its value is
     * returned. If there is no value under the given key, "unknown" is returned.
     *
     * @param buildValue       Property value from {@link android.os.Build}.
     * @param deviceProperties Prefetched device properties obtained from {@code getprop} Linux command.
     * @param propertyKey      Property key.
     * @return The not-null value of the property.
     */
    @NonNull
    public static String lookupDeviceProperty(@NonNull String buildValue, @NonNull ArrayMap<String, String> deviceProperties, @NonNull String propertyKey) {
        // A Build value of "unknown" (case-sensitive) counts as absent, just like null or empty.
        if (!"unknown".equals(buildValue) && !TextUtils.isEmpty(buildValue)) {
            // build value is valid
            return buildValue;
        } else {
            // no valid build value; try getprop property
            String proxy = deviceProperties.get(propertyKey);
            // A key that is missing from the map and a key mapped to "" both end in "unknown", so
            // the result is never empty.
            if (TextUtils.isEmpty(proxy)) {
                return "unknown";
            } else {
                return proxy;
            }
        }
    }

    /**
     * Returns list of device properties. This method blocks until it completes ({@code getprop}
     * command must finish). The returned map is (hopefully) filled with key-value device properties.
     *
     * @return {@link androidx.collection.ArrayMap} of device properties.
     */
    @WorkerThread
    @NonNull
    public static ArrayMap<String, String> getDevicePropertiesFromShell() {
        // Returns an empty map if getprop cannot run. Because the failure is caught, callers get
        // an empty map, not an exception.
        ArrayMap<String, String> list = new ArrayMap<>();
        String[] lines;
        Process p = null;

        try {
            p = Runtime.getRuntime().exec("getprop");
            lines = StreamUtils.streamToStringArray(p.getInputStream());

            if (lines.length > 0) {
                for (String line : lines) {
                    // Each getprop line has the form "[key]: [value]". A line whose key or value
                    // itself contains ':' splits into more than two parts and is skipped.
                    String[] data = line.split(":");
                    if (data.length == 2) {
                        // A later line with the same key replaces the earlier value.
                        list.put(extractBracketed(data[0]), extractBracketed(data[1]));
                    }
                }
            }
        } catch (Throwable t) {
            // catch everything
            LH.utils.v(t, "Failed to run getprop");

        } finally {
            if (p != null) {
                // Destroying the process in finally means it is never left running, whether
                // parsing succeeded or failed.
                p.destroy();
            }
        }

        return list;
    }

    /**
     * Returns the version code of the hosting application.
     *
     * @param context Application context.
     * @return Version code.
     */
    public static int getVersionCode(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LH.utils.v(e, "Failed to get app's version code");
            // 0 is the value returned when the package lookup fails, so callers cannot tell it
            // apart from a real code of 0.
            return 0;
        }
    }

    /**
     * Returns version code segments, i.e. version 4.3.744-r18 will be parsed as [4, 3, 744] array.
     * If the {@link #getVersionName(android.content.Context)} value can't be parsed, {@code null} is returned instead.
     *
     * @param context Application context.
     * @return Version code segments, i.e. 4.3.744 will be parsed as [4, 3, 744] array.
     */
    @Nullable
    public static int[] getVersionCodeSegments(@NonNull Context context) {
        String appVersion = getVersionName(context);
        return parseAppVersion(appVersion);
    }

    /**
     * Returns version name of the hosting application.
     *
     * @param context Application context.
     * @return Version name.
     */
    @NonNull
    public static String getVersionName(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName != null ? pi.versionName : "UNKNOWN VERSION";
        } catch (PackageManager.NameNotFoundException e) {
            LH.utils.v(e, "Failed to get app's version name");
            // This fixed text has no leading digits, so parseAppVersion returns null for it.
            return "UNKNOWN VERSION";
        }
    }

    /**
     * Tests if a given class is available in the classpath of the {@code DeviceUtils} class loader.
     *
     * @param className Full class name (with package).
     * @return True if class is available, false otherwise.
     */
    public static boolean isClassAvailable(@NonNull String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run on a hit.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Convenience method, that tests if the hosting project has the GoogleApiClient library in the classpath.
     *
     * @return True if GoogleApiClient is available, false otherwise.
     */
    public static boolean isGoogleApiClientAvailable() {
        return isClassAvailable("com.google.android.gms.common.api.GoogleApiClient");
    }

    /**
     * Parses app version. The output can be one of the following:
     * <p>
     * 1. 4.3.744 is parsed as [4, 3, 744] array
     * 2. 4.3.744-r18 is parsed as [4, 3, 744] array
     * 3. 4.3.744-9ef56a is parsed as [4, 3, 744] array
     * 4. 4.3 is parsed as [4, 3] array
     * 5. 4 will be null
     * 6. 4.3.744.abc is parsed as [4, 3, 744] array.
     * </p>
     *
     * @param version App version to parse.
     * @return Parsed segments or null if version code can't be filled.
     */
    @Nullable
    public static int[] parseAppVersion(@NonNull String version) {
        // The greedy group takes the leading run of digits and dots. For "4.3.744-r18" that is
        // "4.3.744", and for "4.3.744.abc" it is "4.3.744.".
        Matcher m = versionPattern.matcher(version);
        if (m.matches()) {
            // split drops trailing empty strings, so "4.3.744." still yields three segments.
            String[] segments = m.group(1).split("\\.");

            // A single number such as "4" has no dot, so it is not accepted as a version.
            if (segments.length < 2) {
                return null;
            } else {
                int[] output = new int[segments.length];

                for (int i = 0; i < segments.length; i++) {
                    output[i] = Integer.parseInt(segments[i]);
                }

                return output;
            }

        } else {
            return null;
        }
    }

    /**
     * Tests if screen is on (even if the device is locked).
     *
     * @param context Context used to obtain the power service. If the service is unavailable, false is returned.
     * @return True if the screen is on, false otherwise.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true whenever the screen is on, including on the lock screen. A null
        // service counts as screen off.
        return pm != null && pm.isInteractive();
    }
}
