/*
 * Turns a JSON response into a VpnCenterResponse holding one flat list of locations and one flat
 * list of mimics. It walks the locations array once. For each location it builds a LocationEntity,
 * then walks that location's nested mimic array and tags each FriskedMimic with the location's id,
 * which keeps the two flat lists linked. A missing required field aborts the whole parse with a
 * JSONException.
 */
package com.torbelix.android.messaging.parser

import com.torbelix.android.repo.data.ParcelableIPAddress
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.vpn.entities.FriskedMimic
import com.torbelix.android.vpn.vpncenter.VpnCenterResponse
import org.json.JSONException
import org.json.JSONObject
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object JSONResponseParser {

    /**
     * Only created_at is tolerant of bad input; an ip_address that cannot be resolved raises
     * UnknownHostException to the caller.
     */
    @Throws(JSONException::class, UnknownHostException::class)
    fun parse(input: JSONObject): VpnCenterResponse {
        val locations: MutableList<LocationEntity> = ArrayList()
        val mimics: MutableList<FriskedMimic> = ArrayList()
        val locJson = input.getJSONArray("locations")
        for (i in 0 until locJson.length()) {
            val locationJson = locJson.getJSONObject(i)
            val id = locationJson.getLong("id")
            val country_txt = locationJson.getString("country")
            val country_short = locationJson.getString("country_short")
            val flag_txt = locationJson.getString("country_flag")
            val city_txt = locationJson.getString("city")
            // falls back to the current time when the creation date can't be parsed
            val created_at = try {
                // The quoted 'Z' is matched as a literal letter, so the formatter's time zone is
                // set to UTC explicitly.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(locationJson.getString("created_at"))
            } catch (e: Exception) {
                // The catch covers a missing created_at key as well as a malformed value.
                Date()
            }
            locations.add(LocationEntity(id, 1.toByte(), created_at, country_txt, country_short, city_txt, flag_txt, 0))
            val mimicsJson = locationJson.getJSONArray("mimic")
            for (j in 0 until mimicsJson.length()) {
                //get mimic json
                val mimicJson = mimicsJson.getJSONObject(j)
                val mimicId = mimicJson.getLong("id")
                val ipVersion = mimicJson.getInt("ip_version")
                val ipAddr = ParcelableIPAddress.fromBinary(InetAddress.getByName(mimicJson.getString("ip_address")).address)
                val port = mimicJson.getInt("port")
                val fentatorPort = mimicJson.getInt("fentator_port")
                val weight = mimicJson.getDouble("fentator_weight")
                val mimic = FriskedMimic(mimicId, ipVersion, ipAddr, port, id, fentatorPort, weight)
                mimics.add(mimic)
            }
        }
        // The response is always marked successful once parsing completes.
        return VpnCenterResponse(true, null, locations, mimics, null, null)
    }
}
