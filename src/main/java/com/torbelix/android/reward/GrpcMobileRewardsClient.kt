/*
 * Implements MobileRewardsClient over Wire's GrpcClient, with one method per RPC of the
 * mobile_rewards.MobileRewards service. Each method builds a GrpcMethod from the gRPC path, in the
 * form /package.Service/Method, together with the request and response adapters. It then returns a
 * new GrpcCall from grpcClient.newCall on every invocation. The paths must match the server's
 * service definition exactly, or calls reach no handler.
 */
package com.torbelix.android.reward

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

class GrpcMobileRewardsClient(
  @JvmField val grpcClient: GrpcClient
) : MobileRewardsClient {
  /**
   * A new GrpcCall is built per invocation, and the request is sent only when the caller executes
   * that call.
   */
  override fun Apply(): GrpcCall<ApplyRequest, ApplyResponse> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/Apply",
      requestAdapter = ApplyRequest.ADAPTER,
      responseAdapter = ApplyResponse.ADAPTER
  ))

  override fun Deals(): GrpcCall<DealsRequest, DealsResponse> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/Deals",
      requestAdapter = DealsRequest.ADAPTER,
      responseAdapter = DealsResponse.ADAPTER
  ))

  /**
   * This RPC reuses the DeleteRewardRequest and DeleteRewardResponse message types rather than
   * having types of its own.
   */
  override fun DeleteAllRewards(): GrpcCall<DeleteRewardRequest, DeleteRewardResponse> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/DeleteAllRewards",
      requestAdapter = DeleteRewardRequest.ADAPTER,
      responseAdapter = DeleteRewardResponse.ADAPTER
  ))

  override fun MessagingAuth(): GrpcCall<MessagingAuthRequest, MessagingAuthResponse> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/MessagingAuth",
      requestAdapter = MessagingAuthRequest.ADAPTER,
      responseAdapter = MessagingAuthResponse.ADAPTER
  ))

  override fun Rewards(): GrpcCall<RewardsRequest, RewardsResponse> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/Rewards",
      requestAdapter = RewardsRequest.ADAPTER,
      responseAdapter = RewardsResponse.ADAPTER
  ))

  override fun Summary(): GrpcCall<SummaryRequest, SummaryResponse> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/Summary",
      requestAdapter = SummaryRequest.ADAPTER,
      responseAdapter = SummaryResponse.ADAPTER
  ))

  /**
   * Version takes Empty as its request, so callers send a message with no declared fields.
   */
  override fun Version(): GrpcCall<Empty, VersionServiceInfo> =
      grpcClient.newCall(GrpcMethod(
      path = "/mobile_rewards.MobileRewards/Version",
      requestAdapter = Empty.ADAPTER,
      responseAdapter = VersionServiceInfo.ADAPTER
  ))
}
