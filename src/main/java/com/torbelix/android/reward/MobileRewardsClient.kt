/*
 * Declares the mobile rewards gRPC service as a Wire Service with one method per remote call, each
 * returning a GrpcCall typed by that call's request and response messages.
 */
package com.torbelix.android.reward

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface MobileRewardsClient : Service {
  fun Rewards(): GrpcCall<RewardsRequest, RewardsResponse>

  fun DeleteAllRewards(): GrpcCall<DeleteRewardRequest, DeleteRewardResponse>

  fun Summary(): GrpcCall<SummaryRequest, SummaryResponse>

  fun MessagingAuth(): GrpcCall<MessagingAuthRequest, MessagingAuthResponse>

  fun Deals(): GrpcCall<DealsRequest, DealsResponse>

  fun Apply(): GrpcCall<ApplyRequest, ApplyResponse>

  fun Version(): GrpcCall<Empty, VersionServiceInfo>
}
