/*
 * Wraps the outcome of applying a reward code as either a success carrying an optional period or a
 * failure carrying an ApplyRewardError, with of() turning a gRPC status into one of the two.
 */
package com.torbelix.android.reward.apply

import com.squareup.wire.GrpcStatus

import java.time.Period

sealed class ApplyRewardResponse {
    /**
     * period is null whenever of() is called without one, even when the status is OK.
     */
    data class ApplyRewardSuccess(val period: Period?) : ApplyRewardResponse()
    data class ApplyRewardFailed(val error: ApplyRewardError) : ApplyRewardResponse()

    companion object {
        // Maps a gRPC status to a success or to the matching ApplyRewardError
        fun of(status: GrpcStatus, period: Period? = null): ApplyRewardResponse {
            return when (status) {
                GrpcStatus.OK -> ApplyRewardSuccess(period)
                GrpcStatus.INVALID_ARGUMENT -> ApplyRewardFailed(ApplyRewardError.INVALID)
                GrpcStatus.UNIMPLEMENTED -> ApplyRewardFailed(ApplyRewardError.RESTRICT_OWNED_CODE)
                GrpcStatus.NOT_FOUND -> ApplyRewardFailed(ApplyRewardError.PROMO_NOT_FOUND)
                GrpcStatus.RESOURCE_EXHAUSTED -> ApplyRewardFailed(ApplyRewardError.ALREADY_APPLIED)
                GrpcStatus.DEADLINE_EXCEEDED -> ApplyRewardFailed(ApplyRewardError.EXPIRED)
                GrpcStatus.INTERNAL -> ApplyRewardFailed(ApplyRewardError.INTERNAL)
                else -> {
                    // Any status not listed, such as UNAVAILABLE, also becomes INTERNAL, so every
                    // status yields a result and none throws.
                    ApplyRewardFailed(ApplyRewardError.INTERNAL)
                }
            }
        }
    }
}
