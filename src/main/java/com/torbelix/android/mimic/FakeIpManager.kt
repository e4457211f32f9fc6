/*
 * Gives each host name one fake loopback IPv4 in 127.x.x.x and one fe80:: IPv6. These are kept in
 * nameToIps and indexed in reverse by ipToName, so lookup() can turn an address back into its
 * name. Entries live one minute. After the first new name, scheduleExpiry() posts a 60-second
 * check on the calling thread's looper. The check drops expired entries from both maps and
 * re-posts itself until the cache is empty. All public methods lock the instance.
 */
package com.torbelix.android.mimic

import android.os.Handler
import android.os.Looper
import java.util.Arrays
import java.util.Random

class FakeIpManager {
    private val random = Random()
    private val nameToIps = LinkedHashMap<String, CachedIps>()
    private val ipToName = HashMap<Ip, String>()
    private var scheduled = false

    private abstract class Ip {
        abstract fun toBytes(): ByteArray

        companion object {
            fun fromAddress(address: ByteArray): Ip {
                return when (address.size) {
                    4 -> Ip4(address)
                    16 -> Ip6(address)
                    else -> throw RuntimeException("Invalid address length: ${address.size}")
                }
            }
        }
    }

    private class Ip4(val address: ByteArray) : Ip() {
        val addressValue = (address[0].toInt() shl 24 and 0xFF000000.toInt()) or
                (address[1].toInt() shl 16 and 0x00FF0000) or
                (address[2].toInt() shl 8 and 0x0000FF00) or
                (address[3].toInt() and 0x000000FF)

        override fun toBytes() = address

        /**
         * Equality and hash use the packed value, so different arrays holding the same bytes act
         * as the same map key.
         */
        override fun equals(other: Any?): Boolean {
            return other is Ip4 && other.addressValue == addressValue
        }

        override fun hashCode() = addressValue

        override fun toString() = "${address[0].toInt() and 0xFF}.${address[1].toInt() and 0xFF}.${address[2].toInt() and 0xFF}.${address[3].toInt() and 0xFF}"
    }

    private class Ip6(val address: ByteArray) : Ip() {
        override fun toBytes() = address

        override fun equals(other: Any?): Boolean {
            return other is Ip6 && other.address.contentEquals(address)
        }

        override fun hashCode() = Arrays.hashCode(address)

        override fun toString(): String {
            val sb = StringBuilder()
            var i = 0
            while (i < 16) {
                if (i != 0) {
                    sb.append(':')
                }
                val hextet = (address[i].toInt() shl 8 and 0xFF00) or (address[i + 1].toInt() and 0xFF)
                sb.append(Integer.toHexString(hextet))
                i += 2
            }
            // Collapses the run of zero hextets: bytes fe 80, eleven zeros, then ab cd 01 print as
            // fe80:0:0:0:0:0:ab:cd01, which becomes fe80::ab:cd01.
            return sb.toString().replace(":(0:)+".toRegex(), "::")
        }
    }

    private class CachedIps(val ips: Array<Ip>) {
        /**
         * Fixed at construction, so a later cache hit in generate() does not extend an entry's
         * life.
         */
        val expiresAt = System.currentTimeMillis() + 60 * 1000
    }

    @Synchronized
    fun expire() {
        val now = System.currentTimeMillis()
        val iterator = nameToIps.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val cachedIps = entry.value

            // Entries are kept in insertion order, so the first unexpired one ends the scan
            if (cachedIps.expiresAt >= now) {
                break
            }

            val ips = cachedIps.ips

            // Every entry holds two addresses, IPv4 then IPv6, as built by generate(), so both
            // reverse mappings are removed with it.
            ipToName.remove(ips[0])
            ipToName.remove(ips[1])
            iterator.remove()
        }
    }

    @Synchronized
    fun scheduleExpiry() {
        // At most one expiry post is pending at a time.
        if (scheduled) return
        scheduled = true
        // Looper.myLooper() is null on a thread without a looper, so callers of generate() must
        // run on a looper thread.
        Handler(Looper.myLooper()!!).postDelayed({
            synchronized(this) {
                scheduled = false
                expire()
                // The check re-arms only while entries remain, so the chain stops once the cache
                // empties and restarts on the next new name.
                if (nameToIps.isNotEmpty()) scheduleExpiry()
            }
        }, 60000)
    }

    @Synchronized
    fun generate(name: String, onlyCached: Boolean): Array<ByteArray>? {
        var cachedIps = nameToIps[name]
        val ips: Array<Ip>
        if (cachedIps != null) {
            ips = cachedIps.ips
        } else {
            // With onlyCached, an unknown name yields null and creates nothing.
            if (onlyCached) {
                return null
            }

            var ip4: Ip4
            do {
                val address = byteArrayOf(
                    127,
                    (1 + random.nextInt(255)).toByte(),
                    random.nextInt(256).toByte(),
                    random.nextInt(256).toByte()
                )
                ip4 = Ip4(address)
            } while (ipToName.containsKey(ip4))

            var ip6: Ip6
            do {
                val address = byteArrayOf(
                    0xFE.toByte(),
                    0x80.toByte(),
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    random.nextInt(256).toByte(),
                    random.nextInt(256).toByte(),
                    random.nextInt(256).toByte()
                )
                ip6 = Ip6(address)
            } while (ipToName.containsKey(ip6))

            ips = arrayOf(ip4, ip6)

            cachedIps = CachedIps(ips)
            nameToIps[name] = cachedIps
            ipToName[ip4] = name
            ipToName[ip6] = name
            scheduleExpiry()
        }

        // The result is always two arrays, 4-byte IPv4 first and 16-byte IPv6 second.
        return arrayOf(ips[0].toBytes(), ips[1].toBytes())
    }

    @Synchronized
    fun lookup(address: ByteArray): String {
        // fromAddress throws for lengths other than 4 or 16. An address with no name falls back to
        // its printed form.
        val ip = Ip.fromAddress(address)
        val name = ipToName[ip]
        return name ?: ip.toString()
    }
}
