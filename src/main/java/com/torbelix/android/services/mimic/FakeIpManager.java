/*
 * Gives made-up addresses to hostnames and maps them back. Each name gets one IPv4 and one IPv6
 * address, stored in both directions. A delayed task drops both mappings once they pass their
 * deadline and re-arms itself while names remain. The methods that touch the maps synchronize on
 * the instance, so callers and the Handler callback share one lock. new Handler() binds to the
 * calling thread's Looper, so generate for a new name must run on a thread that has one.
 */
package com.torbelix.android.services.mimic;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Helper class to generate and keep track of fake IPV4 and IPV6 addresses.
 * 127.x.x.x with a non-zero second byte
 * fe80::xx:xxxx
 */
public class FakeIpManager {
    private static final int TTL = 60 * 1000;  // 60 seconds in milliseconds
    private static final boolean EXPIRE_DEBUG = false;

    private final Random rng = new Random();
    /**
     * Entries are never re-inserted while present, so insertion order is also deadline order, and
     * expire relies on that.
     */
    private final Map<String, IpsEntry> nameToIps = new LinkedHashMap<>();  // Retains insertion order
    /**
     * This holds both the IPv4 and the IPv6 key for each name, and lookups depend on the value
     * equality of Ip4 and Ip6.
     */
    private final Map<Ip, String> ipToName = new HashMap<>();
    private boolean expireTaskScheduled = false;

    /**
     * Returns {ipv4, ipv6} for name, and an existing entry comes back without its deadline being
     * extended. For an unknown name, isMatchingErr true returns null, while false creates a new
     * pair.
     */
    @Nullable
    public synchronized byte[][] generate(@NonNull String name, boolean isMatchingErr) {
        IpsEntry entry = nameToIps.get(name);
        Ip[] ips;

        if (entry == null) {
            if (isMatchingErr) {
                return null;
            }

            Ip4 ip4;

            // Draws repeat on collision, out of 255*256*256 = 16,711,680 possible IPv4 addresses.
            do {
                ip4 = generateIp4();
            } while (ipToName.containsKey(ip4));

            Ip6 ip6;

            // The IPv6 draw varies three bytes, giving 16,777,216 choices.
            do {
                ip6 = generateIp6();
            } while (ipToName.containsKey(ip6));

            ips = new Ip[]{ip4, ip6};
            nameToIps.put(name, new IpsEntry(ips));
            ipToName.put(ip4, name);
            ipToName.put(ip6, name);
            // Only the first name added while the timer is idle arms it, and later names wait for
            // that same firing.
            scheduleExpireTask();
        } else {
            ips = entry.ips;
        }

        // The returned arrays are the stored ones, not copies.
        return new byte[][]{ips[0].getAddress(), ips[1].getAddress()};
    }

    @NonNull
    public synchronized String lookup(@NonNull byte[] ip) {
        Ip host = Ip.fromAddress(ip);
        String name = ipToName.get(host);
        return name == null ? host.toString() : name;
    }

    /**
     * Scans from the oldest entry and stops at the first one still live.
     */
    private synchronized void expire() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, IpsEntry>> iterator = nameToIps.entrySet().iterator();

        while (iterator.hasNext()) {
            IpsEntry ipsEntry = iterator.next().getValue();
            // The comparison is strict. For example, a name created at t=0 has deadline 60000; if
            // the timer fires at exactly 60000 the name is kept, and it goes about 60 seconds
            // later.
            if (ipsEntry.deadline < now) {
                Ip[] ips = ipsEntry.ips;
                ipToName.remove(ips[0]);
                ipToName.remove(ips[1]);
                iterator.remove();
            } else {
                // Entries will expire in chronological order
                break;
            }
        }
    }

    /**
     * The flag keeps at most one pending Runnable, whatever the number of live names. The callback
     * clears the flag and re-arms only while names remain.
     */
    private synchronized void scheduleExpireTask() {
        if (!expireTaskScheduled) {
            expireTaskScheduled = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (FakeIpManager.this) {
                        expire();
                        expireTaskScheduled = false;

                        // No need to reschedule since no names left
                        if (!nameToIps.isEmpty()) {
                            scheduleExpireTask();
                        }
                    }
                }
            }, TTL);
        }
    }

    private Ip4 generateIp4() {
        // The second byte is 1 to 255 from 1 + nextInt(255), and the last two bytes are 0 to 255.
        return new Ip4(new byte[]{127, (byte) (1 + rng.nextInt(255)), (byte) rng.nextInt(256), (byte) rng.nextInt(256)});
    }

    private Ip6 generateIp6() {
        // Bytes 2 to 12 stay zero, so toString collapses them. For example, tail bytes 0x12, 0x34
        // and 0x56 print as fe80::12:3456.
        byte[] address = new byte[Ip6.LENGTH];
        address[0] = (byte) 0xfe;
        address[1] = (byte) 0x80;
        address[13] = (byte) rng.nextInt(256);
        address[14] = (byte) rng.nextInt(256);
        address[15] = (byte) rng.nextInt(256);
        return new Ip6(address);
    }

    private static class IpsEntry {
        private final Ip[] ips;
        /**
         * The deadline is fixed once, at creation time plus TTL.
         */
        private final long deadline;

        public IpsEntry(@NonNull Ip[] ips) {
            this.ips = ips;
            this.deadline = System.currentTimeMillis() + TTL;
        }
    }

    private static abstract class Ip {
        public abstract byte[] getAddress();

        /**
         * The type is chosen by length alone, so any 4-byte array compares equal to a stored Ip4
         * with the same bytes.
         */
        private static Ip fromAddress(@NonNull byte[] address) {
            if (address.length == Ip4.LENGTH) {
                return new Ip4(address);
            } else if (address.length == Ip6.LENGTH) {
                return new Ip6(address);
            } else {
                throw new RuntimeException("Invalid address length: " + address.length);
            }
        }
    }

    private static class Ip4 extends Ip {
        private static final int LENGTH = 4;

        private final int compact;
        private final byte[] address;

        private Ip4(@NonNull byte[] address) {
            this.address = address;

            int compact = ((int) address[3] & 0xff);
            compact |= ((int) address[2] << 8) & 0x00ff00;
            compact |= ((int) address[1] << 16) & 0x0ff0000;
            compact |= ((int) address[0] << 24) & ~0xffffff;
            this.compact = compact;
        }

        public byte[] getAddress() {
            return address;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "%d.%d.%d.%d",
                    address[0] & 0xff, address[1] & 0xff,
                    address[2] & 0xff, address[3] & 0xff);
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashing use only compact, so two Ip4 objects built from separate arrays
            // with the same bytes match.
            return (o instanceof Ip4) && (((Ip4) o).compact == compact);
        }

        @Override
        public int hashCode() {
            return compact;
        }
    }

    private static class Ip6 extends Ip {
        private static final int LENGTH = 16;

        private final byte[] address;

        private Ip6(@NonNull byte[] address) {
            this.address = address;
        }

        public byte[] getAddress() {
            return address;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < address.length; i += 2) {
                if (i != 0) {
                    sb.append(':');
                }

                // Each pair of bytes forms one 16-bit group, printed in hex without leading zeros.
                int value = ((int) address[i] << 8) & 0xff00;
                value |= ((int) address[i + 1] & 0xff);
                sb.append(Integer.toHexString(value));
            }

            // Runs of zero groups become "::", so fe80:0:0:0:0:0:12:3456 prints as fe80::12:3456.
            return sb.toString().replaceAll(":(0:)+", "::");
        }

        @Override
        public boolean equals(Object o) {
            // Arrays are compared by content, because arrays otherwise compare by identity.
            return (o instanceof Ip6) && Arrays.equals(((Ip6) o).address, address);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(address);
        }
    }
}
