// Stand-in for ics-openvpn's NetworkSpace (de.blinkt.openvpn.core), which no registry serves: the routes a
// tunnel includes and excludes, and the included networks left once the excluded ones are cut out.
package de.blinkt.openvpn.core;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

public class NetworkSpace {

    public static class ipAddress {
        private final BigInteger netAddress;
        public int networkMask;
        private final boolean included;
        private final boolean isV4;

        public ipAddress(CIDRIP ip, boolean include) {
            included = include;
            netAddress = BigInteger.valueOf(ip.getInt());
            networkMask = ip.len;
            isV4 = true;
        }

        public ipAddress(Inet6Address address, int mask, boolean include) {
            networkMask = mask;
            included = include;
            netAddress = new BigInteger(1, address.getAddress());
            isV4 = false;
        }

        private ipAddress(BigInteger baseAddress, int mask, boolean included, boolean isV4) {
            this.netAddress = baseAddress;
            this.networkMask = mask;
            this.included = included;
            this.isV4 = isV4;
        }

        private int bits() {
            return isV4 ? 32 : 128;
        }

        private BigInteger firstAddress() {
            BigInteger hostMask = BigInteger.ONE.shiftLeft(bits() - networkMask).subtract(BigInteger.ONE);
            return netAddress.andNot(hostMask);
        }

        private BigInteger lastAddress() {
            BigInteger hostMask = BigInteger.ONE.shiftLeft(bits() - networkMask).subtract(BigInteger.ONE);
            return netAddress.or(hostMask);
        }

        /**
         * Whether the other network lies wholly inside this one.
         */
        public boolean containsNet(ipAddress network) {
            return isV4 == network.isV4 && networkMask <= network.networkMask
                    && firstAddress().compareTo(network.firstAddress()) <= 0
                    && lastAddress().compareTo(network.lastAddress()) >= 0;
        }

        private ipAddress[] split() {
            BigInteger first = firstAddress();
            int mask = networkMask + 1;
            BigInteger second = first.setBit(bits() - mask);
            return new ipAddress[]{new ipAddress(first, mask, included, isV4), new ipAddress(second, mask, included, isV4)};
        }

        public String getIPv4Address() {
            long ip = netAddress.longValue();
            return String.format(Locale.US, "%d.%d.%d.%d", (ip >> 24) % 256, (ip >> 16) % 256, (ip >> 8) % 256, ip % 256);
        }

        public String getIPv6Address() {
            BigInteger r = netAddress;
            StringBuilder ip = new StringBuilder();
            for (int i = 7; i >= 0; i--) {
                int part = r.shiftRight(i * 16).intValue() & 0xffff;
                ip.append(String.format(Locale.US, "%x", part));
                if (i > 0) {
                    ip.append(':');
                }
            }
            return ip.toString();
        }

        @Override
        public String toString() {
            return (isV4 ? getIPv4Address() : getIPv6Address()) + "/" + networkMask;
        }
    }

    private final List<ipAddress> mIpAddresses = new ArrayList<>();

    public void clear() {
        mIpAddresses.clear();
    }

    public void addIP(CIDRIP cidrIp, boolean include) {
        mIpAddresses.add(new ipAddress(cidrIp, include));
    }

    public void addIPv6(Inet6Address address, int mask, boolean included) {
        mIpAddresses.add(new ipAddress(address, mask, included));
    }

    public Collection<ipAddress> getNetworks(boolean included) {
        List<ipAddress> ips = new ArrayList<>();
        for (ipAddress ip : mIpAddresses) {
            if (ip.included == included) {
                ips.add(ip);
            }
        }
        return ips;
    }

    /**
     * The included networks with every excluded network cut out: a network inside an excluded one is dropped,
     * and one that holds an excluded network is halved until the halves are clear of it.
     */
    public Collection<ipAddress> getPositiveIPList() {
        Collection<ipAddress> excluded = getNetworks(false);
        List<ipAddress> positive = new ArrayList<>();
        Deque<ipAddress> pending = new ArrayDeque<>(getNetworks(true));
        while (!pending.isEmpty()) {
            ipAddress net = pending.pop();
            boolean dropped = false;
            boolean holdsExcluded = false;
            for (ipAddress ex : excluded) {
                if (ex.containsNet(net)) {
                    dropped = true;
                    break;
                }
                if (net.containsNet(ex)) {
                    holdsExcluded = true;
                }
            }
            if (dropped) {
                continue;
            }
            if (holdsExcluded) {
                ipAddress[] halves = net.split();
                pending.push(halves[1]);
                pending.push(halves[0]);
            } else {
                positive.add(net);
            }
        }
        return positive;
    }
}
