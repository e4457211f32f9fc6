/*
 * Describes a deal row in the Room table deals and builds one from a Deal. The secondary
 * constructor copies the Deal's fields, parses its period text into a Duration and scales its
 * second-based start and end times to the millisecond Date values the entity holds.
 */
package com.torbelix.android.reward.repo

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.torbelix.android.repo.main.entities.ATentaData
import com.torbelix.android.reward.Deal

import java.time.Duration
import java.util.Date

/**
 * inheritSuperIndices keeps any indices declared on ATentaData for this table as well.
 */
@Entity(tableName = "deals", inheritSuperIndices = true)
class DealEntity(
        id: Long,
        state: Byte,
        creationTime: Date,
        @ColumnInfo(name = "deal_code")
        val dealCode: String,
        @ColumnInfo(name = "promo_code")
        val promoCode: String,
        @ColumnInfo(name = "user_code")
        val userCode: String,
        @ColumnInfo(name = "link")
        val link: String,
        @ColumnInfo(name = "description")
        val description: String,
        @ColumnInfo(name = "duration", defaultValue = "0")
        val duration: Long,
        @ColumnInfo(name = "period", defaultValue = "P0D")
        val period: Duration,
        @ColumnInfo(name = "starts_at", defaultValue = "0")
        val startsAt: Date,
        @ColumnInfo(name = "ends_at", defaultValue = "0")
        val endsAt: Date
) : ATentaData(id, state, creationTime) {
    override fun toString(): String {
        return "DealEntity($id " +
                "| dealCode='$dealCode', promoCode='$promoCode', userCode='$userCode', link='$link', description='$description', duration=$duration, period=$period, startsAt=$startsAt, endsAt=$endsAt)"
    }

    /**
     * State is fixed to 1 and creationTime is the local time of conversion, not a server value; a
     * startsAt of 90 becomes Date(90000). A period that is not ISO-8601 duration text makes
     * Duration.parse throw.
     */
    constructor(deal: Deal) : this(
            id = deal.dealId,
            state = 1,
            creationTime = Date(),
            dealCode = deal.dealCode,
            promoCode = deal.promoCode,
            userCode = deal.userCode,
            link = deal.link,
            description = deal.description,
            duration = deal.duration,
            period = Duration.parse(deal.period),
            startsAt = Date(1000 * deal.startsAt),
            endsAt = Date(1000 * deal.endsAt)
    )
}
