// Stand-in for ics-openvpn's OpenVPNThread (de.blinkt.openvpn.core), which no registry serves: it starts the
// OpenVPN process with the profile's config on its standard input. That process is the VPN device side, which
// is not here: when the executable is missing the thread reports that no process runs and ends.
package de.blinkt.openvpn.core;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class OpenVPNThread implements Runnable {

    private final OpenVpnManagementCallback callback;
    private final String[] argv;
    private final String nativeDir;
    private String stdinContent;
    private volatile boolean replaceConnection;

    public OpenVPNThread(OpenVpnManagementCallback callback, String[] argv, String nativeLibraryDirectory) {
        this.callback = callback;
        this.argv = argv;
        this.nativeDir = nativeLibraryDirectory;
    }

    public void setSTDINContent(String content) {
        stdinContent = content;
    }

    public void setReplaceConnection(boolean replace) {
        replaceConnection = replace;
    }

    @Override
    public void run() {
        try {
            if (argv == null || argv.length == 0 || !new File(argv[0]).canExecute()) {
                VpnStatus.logError("No OpenVPN executable in " + nativeDir);
                return;
            }
            ProcessBuilder pb = new ProcessBuilder(argv).redirectErrorStream(true);
            Process process = pb.start();
            if (stdinContent != null) {
                try (OutputStream in = process.getOutputStream()) {
                    in.write(stdinContent.getBytes(StandardCharsets.UTF_8));
                }
            }
            int exit = process.waitFor();
            VpnStatus.logInfo("OpenVPN process exited with " + exit);
        } catch (IOException e) {
            VpnStatus.logError("Could not run OpenVPN: " + e);
        } catch (InterruptedException e) {
            VpnStatus.logInfo("OpenVPN process thread interrupted");
            Thread.currentThread().interrupt();
        } finally {
            if (!replaceConnection) {
                callback.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            }
            callback.processDied();
        }
    }
}
