/*
 * Decides whether the device looks rooted by running a fixed series of checks and stopping at the
 * first one that matches: build tags, known su file paths, a `which su` lookup, installed
 * root-related packages, then write access to system directories. When checkSu is true, it also
 * tries running su through SuCheckTask and running busybox. Each check runs only while no earlier
 * check has matched. The outcome is packed into an immutable RootInfo whose text names the
 * matching check.
 */
package com.avast.android.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.avast.android.utils.LH;
import com.avast.android.utils.io.StreamUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rootcheck.SuCheckTask;

/**
 * Class containing methods used to detect whether the device is rooted or not.
 */
@Deprecated
public final class RootDetectionUtils {

    /**
     * Paths to su binary.
     */
    public static final String[] suPaths = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/su", "/system/bin/su", "/system/bin/.ext/.su",
            "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su-backup", "/system/xbin/mu",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"
    };
    /**
     * Package names of popular root apps.
     */
    public static final String[] suPackages = {
            "com.noshufou.android.su", "com.thirdparty.superuser", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.kingouser.com", "com.zachspong.temprootremovejb", "com.ramdroid.appquarantine", "com.devadvance.rootcloakplus",
            "com.devadvance.rootcloak2", "com.devadvance.rootcloak", "stericson.busybox", "stericson.busybox.donate", "ru.meefik.busybox"
    };
    /**
     * Paths checked for being writable.
     */
    public static final String[] writablePaths = {
            "/data", "/", "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sys", "/sbin", "/etc", "/proc", "/dev"
    };

    /**
     * Delegates with checkSu false, so the su execution and busybox tests are skipped and only the
     * file, command, package and writable-path checks run.
     */
    @NonNull
    @WorkerThread
    public static RootInfo getRootInfo(Context context) {
        return getRootInfo(context, false);
    }

    @NonNull
    @WorkerThread
    public static RootInfo getRootInfo(Context context, boolean checkSu) {

        // Stays null until a check matches; every later block is guarded by result == null, so the
        // first match wins and its reason string is the one returned.
        RootInfo result;

        // check whether the build tags contain test-keys
        String tags = android.os.Build.TAGS;

        // Build.TAGS is null-checked before the substring test, so a missing tags value just falls
        // through to the path checks.
        if (tags != null && tags.contains("test-keys")) {
            result = new RootInfo(true, "android.os.Build.TAGS");
        } else {
            result = null;
        }

        // check su paths
        if (result == null) {
            // Only existence is tested, not whether the file is executable, and the loop breaks at
            // the first hit, e.g. "Path: /system/xbin/su".
            for (String filename : suPaths) {
                File f = new File(filename);
                if (f.exists()) {
                    result = new RootInfo(true, "Path: " + f.getPath());
                    break;
                }
            }
        }

        // next - check su command
        if (result == null) {
            Process p = null;
            try {
                // Any non-empty stdout from the command counts as root, and the raw output is
                // stored as the reason. If the command cannot run, the exception is swallowed and
                // the next check proceeds.
                String su = "/system/xbin/which su";
                p = Runtime.getRuntime().exec(su);
                String out = StreamUtils.streamToString(p.getInputStream());

                if (!TextUtils.isEmpty(out)) {
                    result = new RootInfo(true, "Path: " + out);
                }

            } catch (Throwable t) {
                // a failing command counts as not found
            } finally {
                if (p != null) {
                    p.destroy();
                }
            }
        }

        // next - check su packages
        if (result == null) {
            PackageManager pm = context.getPackageManager();
            for (String packageName : suPackages) {
                try {
                    // A package that is not installed throws NameNotFoundException. The broad
                    // catch turns that into "keep looking" rather than aborting the whole scan.
                    PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

                    if (info != null) {
                        result = new RootInfo(true, "Found " + packageName);
                        break;
                    }

                } catch (Exception e) {
                    // continue
                }
            }
        }

        // next - search for writable paths
        if (result == null) {
            for (String writablePath : writablePaths) {
                File path = new File(writablePath);
                // Requires both existence and write permission for the calling process. For
                // example, a writable "/system" yields "Writable /system".
                if (path.exists() && path.canWrite()) {
                    result = new RootInfo(true, "Writable " + writablePath);
                    break;
                }
            }
        }

        // next - tests related to su command
        if (checkSu) {
            // next - test running su commands, waiting at most 100 ms
            if (result == null) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                try {
                    // Waits at most 100 ms for the task's exit code. A timeout, interruption or
                    // task failure lands in the catch, and only exit code 0 marks the device as
                    // rooted.
                    int suExitCode = executor.submit(new SuCheckTask())
                            .get(100L, TimeUnit.MILLISECONDS);
                    LH.utils.v("Run su exit code: " + suExitCode);

                    if (suExitCode == 0) {
                        result = new RootInfo(true, "Executed shell cmd: su -V");
                    }

                } catch (Exception e) {
                    LH.utils.v(e, "Unable to run su command");
                } finally {
                    // shutdownNow interrupts the worker if it is still running after a timeout, so
                    // the single-thread executor does not linger.
                    executor.shutdownNow();
                }
            }

            // next - test running busybox
            if (result == null) {
                Process p = null;
                try {
                    // Because stderr is merged into stdout, any text the process prints counts as
                    // found. If the busybox binary cannot be started, start() throws and the check
                    // is treated as not found.
                    p = new ProcessBuilder("busybox", "df")
                            .redirectErrorStream(true)
                            .start();
                    String out = StreamUtils.streamToString(p.getInputStream());

                    if (!TextUtils.isEmpty(out)) {
                        result = new RootInfo(true, "BusyBox found");
                    }

                } catch (Throwable t) {
                    // a failing command counts as not found
                } finally {
                    if (p != null) {
                        p.destroy();
                    }
                }
            }
        }

        // When no check matched, the result reports not rooted with a null reason.
        if (result == null) {
            return new RootInfo(false, null);
        } else {
            return result;
        }
    }

    /**
     * Immutable result holder. mRootInfo describes the check that matched, and it is null when
     * mIsRooted is false.
     */
    public static final class RootInfo {

        public final boolean mIsRooted;

        public final String mRootInfo;

        public RootInfo(boolean isRooted, @Nullable String rootInfo) {
            this.mIsRooted = isRooted;
            this.mRootInfo = rootInfo;
        }
    }
}
