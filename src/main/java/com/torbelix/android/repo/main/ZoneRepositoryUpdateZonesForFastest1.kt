package com.torbelix.android.repo.main

internal class ZoneRepositoryUpdateZonesForFastest1(
    private val `$all`: Boolean,
    private val `$fastest`: Long
) : Function0<String> {
    /**
     * With all = false and fastest = 7 this gives "updating local zones for fastest 7".
     */
    override operator fun invoke(): String =
            "updating ${if (`$all`) "all" else "local"} zones for fastest ${`$fastest`}"
}
