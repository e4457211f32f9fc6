/*
 * Serves MimicSocketGateway by forwarding socket create, connect and close to the browser manager
 * from MimicManager.forBrowser(). A null result becomes an empty IntArray, so none of the three
 * methods returns null.
 */
package com.torbelix.android.mimic

import com.torbelix.mimicvpn.MimicSocketGateway
import java.net.InetAddress
import java.net.UnknownHostException

class MimicGateway : MimicSocketGateway.IDelegate {
    override fun socket(domain: Int, type: Int, protocol: Int): IntArray {
        // The browser manager is fetched anew on each call rather than held in a field.
        val result: IntArray? = MimicManager.forBrowser().createSocket(domain, type, protocol)
        if (result != null) {
            return result
        }
        return intArrayOf()
    }

    override fun connect(socket: Int, type: Int, ip: ByteArray, port: Int): IntArray {
        try {
            InetAddress.getByAddress(ip).hostAddress
        } catch (e: UnknownHostException) {
        }

        val result: IntArray? = MimicManager.forBrowser().openSocket(socket, type, ip, port)
        if (result != null) {
            return result
        }
        return intArrayOf()
    }

    override fun close(socket: Int): IntArray {
        val result: IntArray? = MimicManager.forBrowser().closeSocket(socket)
        if (result != null) {
            return result
        }
        return intArrayOf()
    }
}
