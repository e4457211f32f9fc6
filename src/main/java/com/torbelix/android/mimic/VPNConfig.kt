package com.torbelix.android.mimic

import com.torbelix.android.repo.AppVM
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager

/**
 * The certificate authority the VPN tunnels check the mimic servers with: the one the last VPN
 * center sync stored (FastestVpnRepository "tenta.ca").
 */
object VPNConfig {

    @JvmStatic
    fun getCA(): String? = retrieveFastestManager(AppVM.app).fastestVpnRepository.certAuthority

    @JvmStatic
    fun updateCertAuthority(ca: String) {
        retrieveFastestManager(AppVM.app).fastestVpnRepository.certAuthority = ca
    }
}
