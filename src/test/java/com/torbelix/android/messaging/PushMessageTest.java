/*
 * Starts the host, launches the app, builds a MessagingService and passes it one "reward.applied"
 * push. Before the push, the repository must report no new reward. After it, the flag must be set
 * and the stored reward must carry the pushed description and a creation time converted from
 * seconds. The helper first() blocks on a flow until its first value, and push() builds the
 * message the same way the sender does.
 */
package com.torbelix.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.torbelix.android.StartProgram;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.reward.RewardsModuleKt;
import com.torbelix.android.reward.repo.RewardsRepository;

import io.grpc.Server;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J72: a push message that a reward was applied to a promoter reaches the messaging service, which stores it
 * as an unprocessed reward and marks that a new reward arrived.
 */
@RunWith(InstalledAppRunner.class)
public class PushMessageTest {

    @Test
    public void rewardMessageIsStoredAsANewReward() throws Exception {
        // The server started here is shut down in the finally block, so a failed assertion does
        // not leave it running.
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(3);
            MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
            RewardsRepository rewards = RewardsModuleKt.retrieveRewardsRepository(app);

            // The fields that the stored reward is checked against are description ("friend
            // joined") and createdAt (1000). The other fields only fill out the payload.
            JSONObject reward = new JSONObject().put("RewardId", 7).put("createdAt", 1000).put("dealId", 3)
                    .put("userId", 11).put("description", "friend joined").put("role", "promoter").put("duration", 2592000);
            assertFalse(first(rewards.loadHasNewReward()));

            // The reward object is nested under "reward" in the push's data.
            service.onMessageReceived(push("reward.applied", new JSONObject().put("reward", reward)));
            StartProgram.settle(2);
            assertTrue(first(rewards.loadHasNewReward()));
            // Each call collects a new flow, so this and the next check each read the repository's
            // current value.
            assertEquals("friend joined", first(rewards.loadUnprocessedRewards()).getDescription());
            // createdAt comes in epoch seconds
            assertEquals(1000000L, first(rewards.loadUnprocessedRewards()).getCreationTime().getTime());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** The value that the repository's flow gives now. */
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        // The lambda passes runBlocking's continuation on to the suspending FlowKt.first. The
        // calling thread is blocked until the flow emits once, and collection stops after that
        // value.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> FlowKt.first(flow, next));
    }

    /** An FCM data message as the sender builds it: the raw message JSON under "message". */
    private static RemoteMessage push(String type, JSONObject data) throws Exception {
        // The payload is JSON inside a string: "data" is itself a JSON string inside the "message"
        // JSON string, so both levels have to be parsed on receipt.
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/android");
        bundle.putString("message", new JSONObject().put("type", type).put("enc", "json")
                .put("timestamp", 1700000000).put("data", data.toString()).toString());
        // RemoteMessage is built straight from the bundle, the form in which a received data
        // message is handed to the service.
        return new RemoteMessage(bundle);
    }
}
