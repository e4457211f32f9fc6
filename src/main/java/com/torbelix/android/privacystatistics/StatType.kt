package com.torbelix.android.privacystatistics

/**
 * A privacy statistic that can be shown for a zone.
 *
 * @property order position of this stat relative to others
 * @property available whether the statistic can be displayed
 */
enum class StatType(var order: Int, val available: Boolean) {
    /**
     * order is a var, so a change to it is shared by every user of the enum for the whole process.
     * Several types start at 0.
     */
    PRIVATE_DATA(1, true),
    ADS_BLOCKED(2, true),
    MALWARE_BLOCKED(0, true),
    REAL_IP(0, true),
    DATA_SAVED(0, false),
    TIME_SAVED(0, false),
    ANTITRACK_BLOCKED(0, false),
    ANTIFINGERPRINT_BLOCKED(0, false);

    fun nameWithZone(zoneId: Long) = "${this.name}_$zoneId"

    companion object {
        /**
         * Throws IndexOutOfBoundsException when no type matches fullName for this zoneId.
         */
        fun getFromFullName(fullName: String, zoneId: Long): StatType = values().filter {
                fullName == it.nameWithZone(zoneId)
            }[0]
    }
}
