/*
 * Bit flags naming parts of a center response, with helpers that test one flag; the annotation is
 * kept only in source, to mark int parameters that hold these flags.
 */
package com.torbelix.android.vpn.vpncenter

@Retention(AnnotationRetention.SOURCE)
annotation class VpnCenterAPI {
    companion object {
        const val dnses = 0x1
        const val locations = 0x10
        const val certs = 0x100
        @VpnCenterAPI
        const val everything = dnses or locations or certs
    }

    interface Helper {
        companion object {

            fun isDnses(@VpnCenterAPI api: Int): Boolean {
                // The infix and binds tighter than ==, so everything (0x111) gives true and
                // locations (0x10) gives false.
                return api and dnses == dnses
            }

            fun isLocations(@VpnCenterAPI api: Int): Boolean {
                return api and locations == locations
            }

            fun isCerts(@VpnCenterAPI api: Int): Boolean {
                return api and certs == certs
            }
        }
    }
}
