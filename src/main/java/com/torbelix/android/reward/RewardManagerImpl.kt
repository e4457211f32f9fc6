/*
 * Applies reward codes and loads deals, reward history and reward summary through a remote gRPC
 * rewards service, then saves the results in a repository. Each public call first checks the
 * rewards flag. It then logs with the access token masked and launches on a shared IO coroutine
 * scope. There it builds a fresh client for the current rewards base URL and enqueues an
 * asynchronous call, whose callback writes the response to the repository. Applying a code reports
 * the reward length to the caller and then runs refresh, which starts the three loads
 * independently. Whether rewards are active is a flow derived from the stored expiry date.
 */
package com.torbelix.android.reward

import com.avast.android.core.app.AppSetup
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcException
import com.squareup.wire.GrpcStatus
import com.torbelix.android.reward.apply.ApplyRewardResponse
import com.torbelix.android.reward.repo.RewardsRepository
import com.torbelix.android.utils.BrandedAppConstants
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.REWARDS_ENABLED
import com.torbelix.android.utils.TentaUtils
import java.io.IOException
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RewardManagerImpl @Inject constructor(
	val appSetup: AppSetup,
	val repository: RewardsRepository,
) : RewardManager {

	/**
	 * Emits true while the stored rewarded-until date lies after the current time. The comparison
	 * runs only when the repository emits, so the expiry passing later produces no new value by
	 * itself.
	 */
	override val hasRewards: Flow<Boolean> = repository.loadRewardedUntil().map { it.after(Date()) }

	/**
	 * One IO scope runs every request launch and the repository writes that the callbacks start.
	 */
	private val scope = CoroutineScope(Dispatchers.IO)

	/**
	 * When rewards are disabled, applyCallback runs synchronously before returning. Otherwise it
	 * runs later from the gRPC call's callback, not on the calling thread.
	 */
	override fun applyReward(accessToken: String?, code: String, applyCallback: (ApplyRewardResponse) -> Unit) {
		if (!BrandedAppConstants.REWARDS_ENABLED) {
			applyCallback(ApplyRewardResponse.of(GrpcStatus.UNAVAILABLE))
			Logger.REWARD.e { "Rewards are not enabled for Tenta brand!" }
			return
		}
		// A present token is logged as ***, and a missing one as null, so the log shows only
		// whether a token was supplied.
		Logger.REWARD.i { "applying code $code...\ndevice id: ${appSetup.deviceId}\naccess token: ${accessToken?.let { "***" }}" }
		scope.launch {
			// The client is built per call, so it uses whatever base URL LinkManager.current()
			// returns at that moment.
			val client = GrpcMobileRewardsClient(
				GrpcClient.Builder()
					.client(appSetup.httpClient())
					.baseUrl(LinkManager.current().REWARDS_API)
					.build())
			// A missing token is sent as an empty string, leaving the device id as the only
			// populated identity field.
			val request = ApplyRequest(Identity(appSetup.deviceId, accessToken ?: ""), code)
			val callback = object :GrpcCall.Callback<ApplyRequest, ApplyResponse> {
				override fun onFailure(call: GrpcCall<ApplyRequest, ApplyResponse>, exception: IOException) {
					Logger.REWARD.it(exception) { "failed applying code $code" }
					// A GrpcException gives its status directly. Any other IOException makes the
					// cast throw, so the message is scanned instead, and any failure there yields
					// UNKNOWN.
					val status = try {
						(exception as GrpcException).grpcStatus
					} catch (e: Throwable) {
						try {
							// fall back to the status code embedded in the exception message
							val matcher = Pattern.compile("grpc-status=([0-9]+),").matcher(exception.message!!)
							matcher.find()
							matcher.group(1)!!.toInt().let {
								GrpcStatus.get(it)
							}
						} catch (e: Exception) {
							GrpcStatus.UNKNOWN
						}
					}
					applyCallback(ApplyRewardResponse.of(status))
				}

				override fun onSuccess(call: GrpcCall<ApplyRequest, ApplyResponse>, response: ApplyResponse) {
					Logger.REWARD.i { "success applying code $code\n${response.status} -- ${response.reward}" }
					// s is used only in the error log below.
					val s = response.reward?.period
					// Both timestamps are epoch seconds, multiplied by 1000 to get milliseconds,
					// formatted with DF_API_DATE and reparsed as ISO local dates. The parse
					// succeeds only if that format yields ISO dates. Period then counts calendar
					// years, months and days, so two dates one month apart give P1M. A null reward
					// fails on !! and leaves duration null.
					val duration: Period? = try {
						Period.between(
							LocalDate.parse(TentaUtils.DF_API_DATE.format(Date(response.reward!!.startsAt * 1000)), DateTimeFormatter.ISO_LOCAL_DATE),
							LocalDate.parse(TentaUtils.DF_API_DATE.format(Date(response.reward!!.endsAt * 1000)), DateTimeFormatter.ISO_LOCAL_DATE))
					} catch (e: Exception) {
						Logger.REWARD.et(e) { "error parsing duration from $s for ${response.reward}" }
						null
					}
					// OK is reported even when duration is null.
					applyCallback(ApplyRewardResponse.of(GrpcStatus.OK, duration))
					// Runs after the caller has been notified and reloads summary, deals and
					// history with the same token.
					scope.launch { refresh(accessToken) }
				}
			}
			// enqueue is asynchronous, so the launched coroutine ends right after this line and
			// the outcome arrives through the callback.
			client.Apply().enqueue(request, callback)
		}
	}

	override fun deleteRewards(accessToken: String?) {
		if (!BrandedAppConstants.REWARDS_ENABLED) {
			Logger.REWARD.e { "Rewards are not enabled for Tenta brand!" }
			return
		}
		// The delete request goes to the server only in alpha builds; other build types just log.
		if (BuildConfig.BUILD_TYPE == "alpha") {
			Logger.REWARD.i { "deleting rewards...\ndevice id: ${appSetup.deviceId}\naccess token: ${accessToken?.let { "***" }}" }
			scope.launch {
				val client = GrpcMobileRewardsClient(
					GrpcClient.Builder()
						.client(appSetup.httpClient())
						.baseUrl(LinkManager.current().REWARDS_API)
						.build())
				val request = DeleteRewardRequest(Identity(appSetup.deviceId, accessToken ?: ""))
				val callback = object :GrpcCall.Callback<DeleteRewardRequest, DeleteRewardResponse> {
					override fun onFailure(call: GrpcCall<DeleteRewardRequest, DeleteRewardResponse>, exception: IOException) {
						Logger.REWARD.it(exception) { "failed deleting rewards" }
					}

					override fun onSuccess(
						call: GrpcCall<DeleteRewardRequest, DeleteRewardResponse>,
						response: DeleteRewardResponse
					) {
						Logger.REWARD.i { "success deleting rewards: ${response.status}, now refreshing!" }
						// Locally, only the new-reward count is cleared; no reload is started
						// here.
						scope.launch { repository.clearNewRewardCount() }
					}
				}
				client.DeleteAllRewards().enqueue(request, callback)
			}
		} else {
			Logger.REWARD.i { "not deleting rewards, not on alpha version!\ndevice id: ${appSetup.deviceId}\naccess token: ${accessToken?.let { "***" }}" }
		}
	}

	override fun loadDeals(accessToken: String?) {
		if (!BrandedAppConstants.REWARDS_ENABLED) {
			Logger.REWARD.e { "Rewards are not enabled for Tenta brand!" }
			return
		}
		Logger.REWARD.i { "loading deals...\ndevice id: ${appSetup.deviceId}\naccess token: ${accessToken?.let { "***" }}" }
		scope.launch {
			val client = GrpcMobileRewardsClient(
				GrpcClient.Builder()
					.client(appSetup.httpClient())
					.baseUrl(LinkManager.current().REWARDS_API)
					.build())
			val request = DealsRequest(Identity(appSetup.deviceId, accessToken ?: ""))
			val callback = object :GrpcCall.Callback<DealsRequest, DealsResponse> {
				override fun onFailure(call: GrpcCall<DealsRequest, DealsResponse>, exception: IOException) {
					Logger.REWARD.it(exception) { "failed loading deals" }
				}

				override fun onSuccess(call: GrpcCall<DealsRequest, DealsResponse>, response: DealsResponse) {
					Logger.REWARD.i { "success loading deals:\n${TentaUtils.arrayToString(response.deals.map { it.toString() }.toTypedArray(), "\n")}" }
					// The repository write runs in its own coroutine, so the callback returns at
					// once.
					scope.launch { repository.addDeals(response.deals) }
				}
			}
			client.Deals().enqueue(request, callback)
		}
	}

	override fun loadRewardHistory(accessToken: String?) {
		if (!BrandedAppConstants.REWARDS_ENABLED) {
			Logger.REWARD.e { "Rewards are not enabled for Tenta brand!" }
			return
		}
		Logger.REWARD.i { "loading rewards...\ndevice id: ${appSetup.deviceId}\naccess token: ${accessToken?.let { "***" }}" }
		scope.launch {
			val client = GrpcMobileRewardsClient(
				GrpcClient.Builder()
					.client(appSetup.httpClient())
					.baseUrl(LinkManager.current().REWARDS_API)
					.build())
			val request = RewardsRequest(Identity(appSetup.deviceId, accessToken ?: ""))
			val callback = object :GrpcCall.Callback<RewardsRequest, RewardsResponse> {
				override fun onFailure(call: GrpcCall<RewardsRequest, RewardsResponse>, exception: IOException) {
					Logger.REWARD.it(exception) { "failed loading rewards" }
				}

				override fun onSuccess(call: GrpcCall<RewardsRequest, RewardsResponse>, response: RewardsResponse) {
					Logger.REWARD.i { "success loading rewards:\n${TentaUtils.arrayToString(response.rewards.map { it.toString() }.toTypedArray(), "\n")}" }
					// The whole reward list from the response is passed to the repository in its
					// own coroutine.
					scope.launch { repository.updateRewardsHistory(response.rewards) }
				}
			}
			client.Rewards().enqueue(request, callback)
		}
	}

	override fun loadRewardSummary(accessToken: String?) {
		if (!BrandedAppConstants.REWARDS_ENABLED) {
			Logger.REWARD.e { "Rewards are not enabled for Tenta brand!" }
			return
		}
		Logger.REWARD.i { "loading reward summary...\ndevice id: ${appSetup.deviceId}\naccess token: ${accessToken?.let { "***" }}" }
		scope.launch {
			val client = GrpcMobileRewardsClient(
				GrpcClient.Builder()
					.client(appSetup.httpClient())
					.baseUrl(LinkManager.current().REWARDS_API)
					.build())
			val request = SummaryRequest(Identity(appSetup.deviceId, accessToken ?: ""))
			val callback = object :GrpcCall.Callback<SummaryRequest, SummaryResponse> {
				override fun onFailure(call: GrpcCall<SummaryRequest, SummaryResponse>, exception: IOException) {
					Logger.REWARD.it(exception) { "failed loading reward summary" }
				}

				override fun onSuccess(call: GrpcCall<SummaryRequest, SummaryResponse>, response: SummaryResponse) {
					Logger.REWARD.i { "success loading reward summary:\n${response.summary}" }
					// The summary is stored in its own coroutine, so the callback returns at once.
					scope.launch { repository.updateRewardSummary(response.summary) }
				}
			}
			client.Summary().enqueue(request, callback)
		}
	}

	/**
	 * Three independent requests, each with its own client, callback and rewards check. They can
	 * finish in any order, and a failure in one does not stop the others.
	 */
	override fun refresh(accessToken: String?) {
		loadRewardSummary(accessToken)
		loadDeals(accessToken)
		loadRewardHistory(accessToken)
	}
}
