package com.torbelix.android.repo.main.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torbelix.android.repo.main.R
import com.torbelix.android.repo.main.SecurityPresetDefaults

/**
 * Security modes (presets) for zones.
 */
enum class ZoneSecurityPreset(
        val id: Int,
        val vpnOn: Boolean,
        val deleteTabs: Boolean
) {
    //DO NOT CHANGE the ids once added as they are stored in DB to save modes selected by the user

    SECURE(1, false, false),
    SECURE_PRIVATE(2, true, true),
    /**
     * CUSTOM is also what byId falls back to for an unknown id.
     */
    CUSTOM(3, true, false);

    /**
     * These four values are the same for every preset. Only vpnOn and deleteTabs differ between
     * presets.
     */
    val adBlock = 2
    val dnsId: Long
        get() = 6L
    val doNotTrack = true
    val seId: Long
        get() = 1L

    /**
     * Enum of all type of components a preset can define.
     */
    enum class PresetComp { VPN, ADBLOCK, DNT, DTE, DNS, SE }


    /**
     * [Getters]
     */
    @get:StringRes
    val presetName: Int
        get() = when (this) {
            // The when has no else branch, so adding a constant fails to compile until every
            // getter maps it.
            SECURE -> R.string.security_mode_secure
            SECURE_PRIVATE -> R.string.security_mode_secureprivate
            CUSTOM -> R.string.security_mode_custom
        }

    @get:StringRes
    val presetDescription: Int
        get() = when (this) {
            SECURE -> R.string.security_mode_secure_desc
            SECURE_PRIVATE -> R.string.security_mode_secureprivate_desc
            CUSTOM -> R.string.security_mode_custom_desc
        }

    @get:ColorRes
    val presetTint: Int
        get() = when (this) {
            SECURE -> R.color.securitymode_tint_secure
            SECURE_PRIVATE -> R.color.securitymode_tint_secureprivate
            CUSTOM -> R.color.securitymode_tint_custom
        }

    @get:DrawableRes
    val presetIcon: Int
        get() = when (this) {
            SECURE -> R.drawable.ic_mode_secure_placeholder
            SECURE_PRIVATE -> R.drawable.ic_mode_secureprivate_placeholder
            CUSTOM -> R.drawable.ic_mode_custom_placeholder
        }

    @get:ColorRes
    val presetBackground: Int
        get() = when (this) {
            SECURE -> R.color.securitymode_bg_secure
            SECURE_PRIVATE -> R.color.securitymode_bg_secureprivate
            CUSTOM -> R.color.securitymode_bg_custom
        }


    /**
     * Return whether one component can be changed by the user in the current mode. For example,
     * DNT and DTE can never be changed in SECURE_PRIVATE mode.
     */
    fun isChangeAllowed(component: PresetComp): Boolean =
        when(component) {
            // VPN, ad blocking, DNS and search engine are always changeable. Do-not-track and tab
            // deletion can be changed only in CUSTOM.
            PresetComp.VPN, PresetComp.ADBLOCK, PresetComp.DNS, PresetComp.SE -> true
            PresetComp.DNT, PresetComp.DTE -> (this == CUSTOM)
        }

    /**
     * Return whether one component change is discouraged in the current mode.
     */
    fun isChangeDiscouraged(component: PresetComp, secure: Boolean): Boolean =
        when(component) {
            // A change is discouraged only outside CUSTOM while secure is false. For example,
            // SECURE with secure = false gives true, and CUSTOM never does.
            PresetComp.VPN, PresetComp.ADBLOCK, PresetComp.DNS, PresetComp.SE -> (this != CUSTOM && !secure)
            PresetComp.DNT, PresetComp.DTE -> false
        }


    /**
     * [Companion]
     */
    companion object {
        /**
         * Obtain one preset by id. If not found, will resolve to [CUSTOM].
         */
        fun byId(id: Int): ZoneSecurityPreset {
            // This is a linear scan over the three constants. An id that is not stored in any
            // constant, such as 0, falls through to CUSTOM.
            for (pr in values()) {
                if (pr.id == id) return pr
            }
            return CUSTOM
        }

        /**
         * The older zone editors (ModeEditor, WelcomeDialogFragment) pick a mode as a
         * plain setup: private (no VPN), the encrypted VPN, and the VPN that deletes its tabs (leave no
         * trace), each with the default ad blocking, do-not-track and DNS. Any other setup is their
         * custom mode.
         */
        @JvmField val PRIVATE = olderSetup(vpnOn = false, deleteTabs = false)
        @JvmField val ENCRYPTED_VPN = olderSetup(vpnOn = true, deleteTabs = false)
        @JvmField val LEAVE_NO_TRACE = olderSetup(vpnOn = true, deleteTabs = true)

        private fun olderSetup(vpnOn: Boolean, deleteTabs: Boolean) = ZoneSecuritySetup(vpnOn,
            SecurityPresetDefaults.DEFAULT_ADBLOCK_PROFILE != 0, SecurityPresetDefaults.DEFAULT_NOTRACK_ON,
            deleteTabs, SecurityPresetDefaults.DEFAULT_DNS_ID)

        @JvmStatic @StringRes
        fun getPresetName(setup: ZoneSecuritySetup?): Int = when (setup) {
            PRIVATE -> R.string.security_mode_private
            ENCRYPTED_VPN -> R.string.security_mode_encryptedvpn
            LEAVE_NO_TRACE -> R.string.security_mode_leavenotrace
            else -> R.string.security_mode_custom
        }

        @JvmStatic @StringRes
        fun getPresetDescription(setup: ZoneSecuritySetup?): Int = when (setup) {
            PRIVATE -> R.string.security_mode_private_desc
            ENCRYPTED_VPN -> R.string.security_mode_encryptedvpn_desc
            LEAVE_NO_TRACE -> R.string.security_mode_leavenotrace_desc
            else -> R.string.security_mode_custom_desc
        }
    }
}
