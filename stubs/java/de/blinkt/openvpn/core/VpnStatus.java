// Stand-in for ics-openvpn's VpnStatus (de.blinkt.openvpn.core), which no registry serves: the shared VPN state
// and log. State changes go to the registered listeners; log lines go to Logcat and a short in-memory buffer.
package de.blinkt.openvpn.core;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStatus {

    private static final String TAG = "VpnStatus";
    private static final int MAX_LOG = 500;

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final ArrayDeque<String> logBuffer = new ArrayDeque<>();

    private static String lastState = "NOPROCESS";
    private static String lastStateMessage = "";
    private static int lastStateResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String connectedVpnUuid;

    private VpnStatus() {
    }

    /**
     * A new listener hears the current state at once.
     */
    public static synchronized void addStateListener(StateListener listener) {
        if (stateListeners.addIfAbsent(listener)) {
            listener.updateState(lastState, lastStateMessage, lastStateResId, lastLevel);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static synchronized void forceTriggerStateUpdate(StateListener listener) {
        listener.updateState(lastState, lastStateMessage, lastStateResId, lastLevel);
    }

    public static synchronized void setConnectedVPNProfile(String uuid) {
        connectedVpnUuid = uuid;
        for (StateListener listener : stateListeners) {
            listener.setConnectedVPN(uuid);
        }
    }

    public static void updateStateString(String state, String msg) {
        updateStateString(state, msg, 0, ConnectionStatus.UNKNOWN_LEVEL);
    }

    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        lastState = state;
        lastStateMessage = msg;
        lastStateResId = resid;
        lastLevel = level;
        log(Log.INFO, state + " " + msg);
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resid, level);
        }
    }

    public static void updateStatePause(OpenVPNManagement.pauseReason reason) {
        // Every pause reason is reported under the state "NONETWORK" in this stub, with the
        // reason's name as the message and resource id 0. ics-openvpn instead gives each reason
        // its own state (NONETWORK, USERPAUSE, SCREENOFF) with its own string resource and an
        // empty message. Here only the level tells a user or screen-off pause (LEVEL_VPNPAUSED)
        // from a lost network (LEVEL_NONETWORK).
        updateStateString("NONETWORK", reason.name(), 0,
                reason == OpenVPNManagement.pauseReason.noNetwork ? ConnectionStatus.LEVEL_NONETWORK
                        : ConnectionStatus.LEVEL_VPNPAUSED);
    }

    private static synchronized void log(int priority, String line) {
        Log.println(priority, TAG, line);
        if (logBuffer.size() == MAX_LOG) {
            logBuffer.removeFirst();
        }
        logBuffer.addLast(line);
    }

    /**
     * A message given as a string resource id is logged by its id and arguments; this class has no context to
     * look the text up.
     */
    private static String resLine(int resId, Object... args) {
        return "res 0x" + Integer.toHexString(resId) + (args.length == 0 ? "" : " " + Arrays.toString(args));
    }

    public static void logInfo(String message) {
        log(Log.INFO, message);
    }

    public static void logInfo(int resId, Object... args) {
        log(Log.INFO, resLine(resId, args));
    }

    public static void logDebug(String message) {
        log(Log.DEBUG, message);
    }

    public static void logDebug(int resId, Object... args) {
        log(Log.DEBUG, resLine(resId, args));
    }

    public static void logWarning(String message) {
        log(Log.WARN, message);
    }

    public static void logError(String message) {
        log(Log.ERROR, message);
    }

    public static void logError(int resId) {
        log(Log.ERROR, resLine(resId));
    }

    public static void logError(int resId, Object... args) {
        log(Log.ERROR, resLine(resId, args));
    }

    /**
     * Drops the buffered lines; each was written to Logcat when it was logged.
     */
    public static synchronized void flushLog() {
        logBuffer.clear();
    }
}
