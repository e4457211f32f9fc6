// Stand-in for ics-openvpn's NativeUtils (de.blinkt.openvpn.core), which no registry serves: the device's IPv4
// interfaces, read through java.net instead of the library's native code.
package de.blinkt.openvpn.core;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class NativeUtils {

    private NativeUtils() {
    }

    /**
     * @return triples of interface name, IPv4 address and netmask
     */
    public static String[] getIfconfig() {
        List<String> out = new ArrayList<>();
        try {
            java.util.Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return new String[0];
            }
            for (NetworkInterface nif : Collections.list(interfaces)) {
                for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                    if (!(address.getAddress() instanceof Inet4Address)) {
                        continue;
                    }
                    int len = address.getNetworkPrefixLength();
                    long mask = len == 0 ? 0 : (0xffffffffL << (32 - len)) & 0xffffffffL;
                    out.add(nif.getName());
                    out.add(address.getAddress().getHostAddress());
                    out.add(String.format(Locale.US, "%d.%d.%d.%d", mask >> 24, (mask >> 16) & 0xff, (mask >> 8) & 0xff,
                            mask & 0xff));
                }
            }
        } catch (SocketException e) {
            VpnStatus.logError("Could not list the network interfaces: " + e);
        }
        return out.toArray(new String[0]);
    }
}
