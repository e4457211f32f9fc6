// Stand-in for ics-openvpn's VPNLaunchHelper (de.blinkt.openvpn.core), which no registry serves: the command line
// of the OpenVPN process, which reads its config from standard input.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.io.File;

public final class VPNLaunchHelper {

    private static final String OVPN_EXECUTABLE = "libovpnexec.so";

    private VPNLaunchHelper() {
    }

    public static String[] buildOpenvpnArgv(Context context) {
        String nativeDir = context.getApplicationInfo().nativeLibraryDir;
        return new String[]{new File(nativeDir, OVPN_EXECUTABLE).getPath(), "--config", "stdin"};
    }
}
