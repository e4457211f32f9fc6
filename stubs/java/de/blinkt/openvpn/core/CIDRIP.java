// Stand-in for ics-openvpn's CIDRIP (de.blinkt.openvpn.core), which no registry serves: an IPv4 address with a
// prefix length.
package de.blinkt.openvpn.core;

import java.util.Locale;

public class CIDRIP {
    public String mIp;
    public int len;

    public CIDRIP(String ip, String mask) {
        mIp = ip;
        len = prefixLength(getInt(mask));
    }

    public CIDRIP(String address, int prefixLength) {
        len = prefixLength;
        mIp = address;
    }

    /**
     * The number of leading one bits of a netmask; a mask that is not contiguous counts its bits as they come.
     */
    private static int prefixLength(long netmask) {
        return Long.bitCount(netmask & 0xffffffffL);
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", mIp, len);
    }

    /**
     * Clears the host bits of the address.
     *
     * @return whether the address changed
     */
    public boolean normalise() {
        long ip = getInt(mIp);
        long newip = ip & (0xffffffffL << (32 - len));
        if (newip != ip) {
            mIp = String.format(Locale.US, "%d.%d.%d.%d", (newip & 0xff000000L) >> 24, (newip & 0xff0000) >> 16,
                    (newip & 0xff00) >> 8, newip & 0xff);
            return true;
        }
        return false;
    }

    public static long getInt(String ipaddr) {
        String[] ipt = ipaddr.split("\\.");
        long ip = 0;
        for (int i = 0; i < 4; i++) {
            ip = (ip << 8) + Long.parseLong(ipt[i]);
        }
        return ip;
    }

    public long getInt() {
        return getInt(mIp);
    }
}
