package com.torbelix.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.navigation.NavDestination;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.vpn.vpncenter.VpnCenterSync;
import io.grpc.Server;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The program's start in its host, Robolectric (README's start command): the real TentaApplication and
 * MainActivity, launched as the launcher does or with -Dstart.url=URL as a VIEW intent. It prints the
 * navigation destination reached and the texts on screen, and writes a screenshot of the window to
 * -Dstart.screenshot (target/start.png by default), drawn with Robolectric's native graphics. On the splash screen it accepts the terms as the user does
 * (-Dstart.accept=false leaves them). Not part of the test run.
 */
@RunWith(InstalledAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("start.url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Server vpnCenter = startHost();
        MainActivity activity = launch(intent);
        settle(Long.getLong("start.seconds", 10L));
        if (Boolean.parseBoolean(System.getProperty("start.accept", "true")) && click(activity, "splash-continue-image")) {
            settle(Long.getLong("start.seconds", 10L));
        }

        NavDestination destination = activity.getNavController() == null ? null
                : activity.getNavController().getCurrentDestination();
        System.out.println("destination: " + (destination == null ? "none"
                : activity.getResources().getResourceEntryName(destination.getId())));
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("text: " + text);
        }
        File file = new File(System.getProperty("start.screenshot", "target/start.png"));
        screenshot(root, file);
        System.out.println("screenshot: " + file.getAbsolutePath());
        vpnCenter.shutdownNow();
    }

    /** What the network gives the program here: the VPN centre's and the account server's stand-ins on this machine. */
    public static Server startHost() throws Exception {
        Server server = vpncenter.server.VpnCenterServer.start(0);
        System.setProperty(VpnCenterSync.VPNCENTER_ADDRESS_PROPERTY, "127.0.0.1:" + server.getPort());
        System.setProperty(com.torbelix.android.legacy.api.LegacyRestApiImpl.AUTH_ADDRESS_PROPERTY,
                "127.0.0.1:" + auth.server.AuthServer.start(0).getAddress().getPort());  // the account server's stand-in
        return server;
    }

    /** Launches MainActivity; the network that the device reports comes up as the main looper runs. */
    public static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static final Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();

    /** The device's default network (Wi-Fi, validated), reported to every callback that the program registers. */
    public static void reportNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (told.isEmpty()) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), new NetworkCapabilities.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build());
        }
        Network network = cm.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (told.add(callback)) {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, cm.getNetworkCapabilities(network));
            }
        }
    }

    /** Clicks the Compose node with the given test tag; false when the window has none. */
    public static boolean click(MainActivity activity, String tag) {
        for (RootForTest root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                if (tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) {
                    AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> action =
                            node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    return action != null && action.getAction() != null && action.getAction().invoke();
                }
            }
        }
        return false;
    }

    public static List<RootForTest> roots(View view, List<RootForTest> out) {
        if (view instanceof RootForTest) {
            out.add((RootForTest) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                roots(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Runs the main looper while the program's background work goes on, until that much time has passed both for
     * the background threads and on the device's clock, which stands still while the main thread is busy.
     */
    public static void settle(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        long deviceEnd = SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < deviceEnd) {
            reportNetwork();
            com.torbelix.android.host.Frames.run(100);
            Thread.sleep(50);
        }
    }

    /** The texts that views and Compose semantics show. */
    public static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof RootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true)) {
                List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (text != null) {
                    for (AnnotatedString part : text) {
                        out.add(part.getText());
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
