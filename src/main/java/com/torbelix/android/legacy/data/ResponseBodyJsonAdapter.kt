/*
 * Converts JSON objects to ResponseBody and back, key by key, using Moshi. The constructor looks
 * up one delegate adapter per value type, and both directions share those delegates. fromJson
 * matches each name against a fixed options table, sends each known key to its delegate and skips
 * any unknown key, then builds ResponseBody from what it saw. Any key that is absent keeps a null
 * value. toJson writes all nine keys in a fixed order through the same delegates.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ResponseBody]
 */
class ResponseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseBody>() {

    /**
     * selectName returns the position of a name in this list, and the when in fromJson maps
     * positions 0 to 8 onto fields, so reordering these entries would swap fields. For example,
     * "user" returns 1 and is read into user.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "profile", "user", "plan", "reward_summary", "rewards", "active_rewards",
            "access_token", "refresh_token", "purchase"
        )

    /**
     * "profile" and "user" both hold a Profile, so this one adapter serves both keys.
     */
    private val profileAdapter: JsonAdapter<Profile?> = moshi.adapter<Profile>(
        Profile::class.java,
        emptySet<Annotation>(),
        "profile"
    )
    private val planAdapter: JsonAdapter<Plan?> = moshi.adapter<Plan>(
        Plan::class.java,
        emptySet<Annotation>(),
        "plan"
    )
    private val rewardSummaryAdapter: JsonAdapter<RewardSummary?> = moshi.adapter<RewardSummary>(
        RewardSummary::class.java,
        emptySet<Annotation>(),
        "rewardSummary"
    )
    /**
     * A single list adapter reads and writes both "rewards" and "active_rewards".
     */
    private val rewardsAdapter: JsonAdapter<List<Reward>?> = moshi.adapter<List<Reward>>(
        Types.newParameterizedType(
            List::class.java,
            Reward::class.java
        ), emptySet<Annotation>(), "rewards"
    )
    /**
     * The same String adapter handles both "access_token" and "refresh_token".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(
        String::class.java,
        emptySet<Annotation>(),
        "accessToken"
    )

    private val confirmedPurchaseAdapter: JsonAdapter<ConfirmedPurchase?> =
        moshi.adapter<ConfirmedPurchase>(
            ConfirmedPurchase::class.java,
            emptySet<Annotation>(),
            "confirmedPurchase"
        )

    /**
     * No field is required, so an empty object yields a ResponseBody with every field null. If a
     * key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): com.torbelix.android.legacy.data.ResponseBody {
        reader.beginObject()
        var profile: Profile? = null
        var user: Profile? = null
        var plan: Plan? = null
        var rewardSummary: RewardSummary? = null
        var rewards: List<Reward>? = null
        var activeRewards: List<Reward>? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var confirmedPurchase: ConfirmedPurchase? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its value are both consumed, so the reader stays positioned at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> profile =
                    profileAdapter.fromJson(reader)
                1 -> user =
                    profileAdapter.fromJson(reader)
                2 -> plan =
                    planAdapter.fromJson(reader)
                3 -> rewardSummary =
                    rewardSummaryAdapter.fromJson(reader)
                4 -> rewards = rewardsAdapter.fromJson(reader)
                5 -> activeRewards =
                    rewardsAdapter.fromJson(reader)
                6 -> accessToken =
                    stringAdapter.fromJson(reader)
                7 -> refreshToken =
                    stringAdapter.fromJson(reader)
                8 -> confirmedPurchase =
                    confirmedPurchaseAdapter.fromJson(reader)
            }
        }
        // This consumes the closing brace, so the reader is left just after this object for
        // whoever called it.
        reader.endObject()
        return ResponseBody(profile,
            user,
            plan,
            rewardSummary,
            rewards,
            activeRewards,
            accessToken,
            refreshToken,
            confirmedPurchase)
    }

    /**
     * Every key is written, including those whose value is null. Whether a null value actually
     * appears in the output is decided by the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: com.torbelix.android.legacy.data.ResponseBody?
    ) {
        // This adapter does not accept null input; a null ResponseBody has to go through a
        // null-safe wrapper instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        profileAdapter.toJson(
            writer,
            value_.profile
        )
        writer.name("user")
        profileAdapter.toJson(
            writer,
            value_.user
        )
        writer.name("plan")
        planAdapter.toJson(
            writer,
            value_.plan
        )
        writer.name("reward_summary")
        rewardSummaryAdapter.toJson(
            writer,
            value_.rewardSummary
        )
        writer.name("rewards")
        rewardsAdapter.toJson(
            writer,
            value_.rewards
        )
        writer.name("active_rewards")
        rewardsAdapter.toJson(
            writer,
            value_.activeRewards
        )
        writer.name("access_token")
        stringAdapter.toJson(
            writer,
            value_.accessToken
        )
        writer.name("refresh_token")
        stringAdapter.toJson(
            writer,
            value_.refreshToken
        )
        // The property confirmedPurchase is written under "purchase", which mirrors option index 8
        // on the read side.
        writer.name("purchase")
        confirmedPurchaseAdapter.toJson(
            writer,
            value_.confirmedPurchase
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseBody)"
    }
}
