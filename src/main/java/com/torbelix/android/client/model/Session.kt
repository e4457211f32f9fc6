/*
 * Holds a signed-in session built from a token response JSON. The access and refresh tokens are
 * read directly, and the access token goes through Gardaria.jwtVerify with an embedded RSA public
 * key; its claims supply the issue time, expiry, user id and email. load wraps the parse, so any
 * failure yields null. The same six fields are written to and read from a Parcel in one fixed
 * order, so both sides must change together.
 */
package com.torbelix.android.client.model

import android.os.Parcel
import android.os.Parcelable
import com.torbelix.android.utils.TentaUtils
import gardaria.Gardaria
import gardaria.JWTToken
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlin.jvm.JvmField

class Session : Parcelable {

    val issuedAt    : Date
    val expiresAt   : Date
    val accessToken : String?
    val refreshToken: String?
    val uuid        : String?
    val email       : String?

    @Throws(Exception::class)
    private constructor(input: String) {

        val obj = JSONObject(input)

        // the raw JSON carries the tokens, so it is not logged
        d { "loading session" }

        accessToken  = obj.getString("access_token")
        refreshToken = obj.getString("refresh_token")
        val expIn    = obj.getInt("expires_in")

        d { "parsed access token and refresh token" }

        val token : JWTToken?

        try {
            // A verifier failure is logged and rethrown as RuntimeException, so load returns null.
            token = Gardaria.jwtVerify("-----BEGIN RSA PUBLIC KEY-----\nMIIBCgKCAQEAsoLfG3wJlCSQXWyXmkqT/tyT9yfVFrR1NQr7gcLlrK/3m2iWPEKh\ntFTpIrEgayIwouXRwHzI5127Z290Sl9t0AFQbcNYToOm4ErhRjcK2LmX3WneuELx\nEr+FIsEJhQKOCmwqWKntsR32QZzqweXXHg/Yb32LDOjq4zjn6krAL8lo5fIINA90\n58Z6qzvxr7Ko/I7lpn/q8MPFdIF/7ZwWE/x/nBcRLljja4LPIbHag44T39CMVaxf\nlV7qIco4qvy6yd83M/vGdCQdjvhZV5fu6smnATeaL5gHO0o8NLKaG8ZrGBESHm0M\nRtV4p6uw0rfsqOu1HGOx3idXmlFsDKZZiwIDAQAB\n-----END RSA PUBLIC KEY-----".toByteArray(StandardCharsets.UTF_8), accessToken)
        } catch (e: Exception) {
            d { e }
            throw RuntimeException(e)
        }

        // A null result from the verifier is treated the same as a thrown one.
        if (token == null) throw RuntimeException("could not decode the access token!")

        // The iat and exp claims are seconds since the epoch, and the Long factor makes the
        // product a Long in milliseconds for Date. For example, exp 3600 becomes 3600000 ms.
        issuedAt = Date(1000L * token.getClaim("iat").integer()) // epoch time in seconds, converted to ms
        expiresAt = Date(1000L * token.getClaim("exp").integer()) // same
        uuid = token.getClaim("userid").string()
        email = token.getClaim("email").string()

        d { "session validity for [$email | $uuid]: ${TentaUtils.toGmtTime(issuedAt)} - ${TentaUtils.toGmtTime(expiresAt)}" }

    }

    /**
     * Reads the clock on every call, so the same object turns inactive once expiresAt passes. An
     * expiry equal to now already counts as inactive.
     */
    fun isActive() = expiresAt.after(Date())

    /**
     * Only the expiry, uuid and email are printed, so the tokens stay out of logs that use this
     * text.
     */
    override fun toString() = "Session ${if (isActive()) "" else "in" }active [expiresAt=$expiresAt, uuid='$uuid', email='$email']"

    // parcelable support

    private constructor(parcel: Parcel) {

        // The reads must follow writeToParcel exactly: two longs for the dates, then four strings
        // in the same order.
        issuedAt        = Date(parcel.readLong())
        expiresAt       = Date(parcel.readLong())
        accessToken     = parcel.readString()
        refreshToken    = parcel.readString()
        uuid            = parcel.readString()
        email           = parcel.readString()

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(issuedAt.time)
        dest.writeLong(expiresAt.time)
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeString(uuid)
        dest.writeString(email)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Session?> = object : Parcelable.Creator<Session?> {
            // A failed read becomes null instead of an exception, which is why the creator is
            // typed with Session?.
            override fun createFromParcel(`in`: Parcel): Session? {
                try {
                    return Session(`in`)
                } catch (_: Exception) {
                }
                return null
            }

            override fun newArray(size: Int): Array<Session?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Null input returns null at once. A missing key or a verification failure is logged by
         * its message only and also returns null.
         */
        fun load(input: String?): Session? {

            return if (input == null) {
                null
            } else try {
                Session(input)
            } catch (e: Exception) {
                d { "Could not load session! ${e.message}" }
                null
            }
        }
    }

}
