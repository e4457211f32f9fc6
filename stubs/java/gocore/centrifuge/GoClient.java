// Stand-in for the Go library behind the gomobile package centrifuge (a Centrifugo client): the
// connection, over an OkHttp websocket, speaking Centrifugo's JSON protocol: connect with the token,
// subscribe (with a token from the PrivateSubHandler for channels under the private prefix), unsubscribe,
// history, ping at the configured interval and refresh when the server gives the connection a ttl.
// Pushes of publications go to the subscription's PublishHandler.
package gocore.centrifuge;

import centrifuge.Client;
import centrifuge.ConnectEvent;
import centrifuge.ConnectHandler;
import centrifuge.DisconnectEvent;
import centrifuge.DisconnectHandler;
import centrifuge.HistoryResult;
import centrifuge.PrivateSubEvent;
import centrifuge.PrivateSubHandler;
import centrifuge.PublishEvent;
import centrifuge.PublishHandler;
import centrifuge.RefreshHandler;
import centrifuge.SubscribeErrorEvent;
import centrifuge.SubscribeErrorHandler;
import centrifuge.SubscribeSuccessEvent;
import centrifuge.SubscribeSuccessHandler;
import centrifuge.Subscription;
import centrifuge.UnsubscribeEvent;
import centrifuge.UnsubscribeHandler;

import go.Seq;

import gocore.GoStruct;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Matches each reply to its command by id through the pending futures, and routes pushes by
 * channel to the subscription's handlers. Closing fails every pending future and stops the ping
 * and refresh timer. The real centrifuge-go client reconnects with backoff after a failed
 * connection, but this stub only reports Reconnect as true and stays closed until connect is
 * called again.
 */
final class GoClient {
    static final int SUBSCRIBE = 1;
    static final int UNSUBSCRIBE = 2;
    static final int HISTORY = 6;
    static final int PING = 7;
    static final int REFRESH = 10;

    final String url;
    final GoStruct config;
    Client proxy;
    String token = "";
    String clientId = "";
    ConnectHandler onConnect;
    DisconnectHandler onDisconnect;
    PrivateSubHandler onPrivateSub;
    RefreshHandler onRefresh;

    private WebSocket socket;
    private int nextId = 1;
    private final Map<Integer, CompletableFuture<JSONObject>> pending = new HashMap<>();
    private final Map<String, GoSub> subs = new HashMap<>();
    private ScheduledExecutorService timer;

    /** The Go side of a Subscription. */
    static final class GoSub {
        final GoClient client;
        final String channel;
        Subscription proxy;
        PublishHandler onPublish;
        SubscribeSuccessHandler onSuccess;
        SubscribeErrorHandler onError;
        UnsubscribeHandler onUnsubscribe;

        GoSub(GoClient client, String channel) {
            this.client = client;
            this.channel = channel;
        }
    }

    GoClient(String url, GoStruct config) {
        this.url = url;
        this.config = config;
    }

    private long millis(String field, long fallback) {
        long v = config == null ? 0L : config.integer(field);
        return v > 0 ? v : fallback;
    }

    synchronized void connect() throws Exception {
        if (socket != null) throw new Exception("centrifuge: already connected");
        OkHttpClient http = new OkHttpClient.Builder()
                .readTimeout(millis("ReadTimeoutMilliseconds", 5000L), TimeUnit.MILLISECONDS)
                .writeTimeout(millis("WriteTimeoutMilliseconds", 5000L), TimeUnit.MILLISECONDS)
                .build();
        timer = Executors.newSingleThreadScheduledExecutor();
        socket = http.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                JSONObject params = new JSONObject();
                try {
                    params.put("token", token);
                } catch (Exception ignored) {
                    // a string always goes into a JSONObject
                }
                send(0, params).thenAccept(GoClient.this::connected).exceptionally(e -> {
                    closed("connect refused: " + e.getMessage(), false);
                    return null;
                });
            }

            @Override public void onMessage(WebSocket ws, String text) {
                for (String line : text.split("\n")) {
                    if (!line.trim().isEmpty()) received(line);
                }
            }

            @Override public void onClosed(WebSocket ws, int code, String reason) {
                closed(reason, false);
            }

            @Override public void onFailure(WebSocket ws, Throwable t, Response response) {
                closed(t.getMessage() == null ? t.toString() : t.getMessage(), true);
            }
        });
    }

    void disconnect() throws Exception {
        WebSocket ws;
        synchronized (this) {
            ws = socket;
        }
        if (ws == null) throw new Exception("centrifuge: not connected");
        ws.close(1000, "clean disconnect");
        closed("clean disconnect", false);
    }

    synchronized CompletableFuture<JSONObject> send(int method, JSONObject params) {
        CompletableFuture<JSONObject> reply = new CompletableFuture<>();
        if (socket == null) {
            reply.completeExceptionally(new Exception("centrifuge: not connected"));
            return reply;
        }
        int id = nextId++;
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("id", id);
            if (method != 0) cmd.put("method", method);
            if (params != null) cmd.put("params", params);
        } catch (Exception e) {
            reply.completeExceptionally(e);
            return reply;
        }
        pending.put(id, reply);
        socket.send(cmd.toString());
        return reply;
    }

    private void connected(JSONObject result) {
        clientId = result.optString("client");
        if (timer != null) {
            long ping = millis("PingIntervalMilliseconds", 25_000L);
            timer.scheduleAtFixedRate(() -> send(PING, null), ping, ping, TimeUnit.MILLISECONDS);
            if (result.optBoolean("expires") && result.optLong("ttl") > 0 && onRefresh != null) {
                timer.schedule(this::refresh, result.optLong("ttl"), TimeUnit.SECONDS);
            }
        }
        if (onConnect != null) {
            onConnect.onConnect(proxy, new ConnectEvent(Seq.goRef(new GoStruct().set("ClientID", clientId)
                    .set("Version", result.optString("version")))));
        }
    }

    private void refresh() {
        String fresh = onRefresh.onRefresh(proxy);
        synchronized (this) {
            token = fresh;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("token", fresh);
        } catch (Exception ignored) {
            // a string always goes into a JSONObject
        }
        send(REFRESH, params).thenAccept(r -> {
            if (r.optBoolean("expires") && r.optLong("ttl") > 0 && timer != null) {
                timer.schedule(this::refresh, r.optLong("ttl"), TimeUnit.SECONDS);
            }
        });
    }

    private void received(String line) {
        JSONObject msg;
        try {
            msg = new JSONObject(line);
        } catch (Exception e) {
            return;
        }
        int id = msg.optInt("id", 0);
        if (id != 0) {
            CompletableFuture<JSONObject> reply;
            synchronized (this) {
                reply = pending.remove(id);
            }
            if (reply == null) return;
            JSONObject error = msg.optJSONObject("error");
            if (error != null) reply.completeExceptionally(new Exception(error.optString("message") + " (" + error.optInt("code") + ")"));
            else reply.complete(msg.optJSONObject("result") == null ? new JSONObject() : msg.optJSONObject("result"));
            return;
        }
        JSONObject push = msg.optJSONObject("result");
        if (push == null) return;
        GoSub sub;
        synchronized (this) {
            sub = subs.get(push.optString("channel"));
        }
        if (sub == null) return;
        int type = push.optInt("type", 0);
        JSONObject data = push.optJSONObject("data");
        if (type == 0 && data != null && sub.onPublish != null) {
            sub.onPublish.onPublish(sub.proxy, new PublishEvent(Seq.goRef(new GoStruct().set("Data", payload(data)))));
        } else if (type == 3 && sub.onUnsubscribe != null) {
            sub.onUnsubscribe.onUnsubscribe(sub.proxy, new UnsubscribeEvent(Seq.goRef(new GoStruct())));
        }
    }

    static byte[] payload(JSONObject publication) {
        // The library passes a publication's data on as the raw JSON bytes it received. Here
        // org.json re-serializes objects and arrays, and a string comes out without its quotes.
        Object d = publication.opt("data");
        return d == null ? null : d.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void closed(String reason, boolean reconnect) {
        List<CompletableFuture<JSONObject>> waiting;
        synchronized (this) {
            if (socket == null) return;
            socket = null;
            if (timer != null) timer.shutdownNow();
            timer = null;
            waiting = new ArrayList<>(pending.values());
            pending.clear();
        }
        for (CompletableFuture<JSONObject> f : waiting) f.completeExceptionally(new Exception("centrifuge: " + reason));
        if (onDisconnect != null) {
            onDisconnect.onDisconnect(proxy, new DisconnectEvent(Seq.goRef(new GoStruct().set("Reason", reason)
                    .set("Reconnect", reconnect))));
        }
    }

    synchronized GoSub newSubscription(String channel) throws Exception {
        if (subs.containsKey(channel)) throw new Exception("centrifuge: already subscribed to " + channel);
        GoSub sub = new GoSub(this, channel);
        subs.put(channel, sub);
        return sub;
    }

    void subscribe(GoSub sub) throws Exception {
        JSONObject params = new JSONObject().put("channel", sub.channel);
        String prefix = config == null ? "$" : config.string("PrivateChannelPrefix");
        if (!prefix.isEmpty() && sub.channel.startsWith(prefix) && onPrivateSub != null) {
            params.put("token", onPrivateSub.onPrivateSub(proxy, new PrivateSubEvent(Seq.goRef(new GoStruct()
                    .set("ClientID", clientId).set("Channel", sub.channel)))));
        }
        send(SUBSCRIBE, params).whenComplete((r, e) -> {
            if (e != null) {
                synchronized (GoClient.this) {
                    subs.remove(sub.channel);
                }
                if (sub.onError != null) {
                    sub.onError.onSubscribeError(sub.proxy, new SubscribeErrorEvent(Seq.goRef(new GoStruct()
                            .set("Error", e.getMessage()))));
                }
            } else if (sub.onSuccess != null) {
                sub.onSuccess.onSubscribeSuccess(sub.proxy, new SubscribeSuccessEvent(Seq.goRef(new GoStruct()
                        .set("Recovered", r.optBoolean("recovered")))));
            }
        });
    }

    void unsubscribe(GoSub sub) throws Exception {
        synchronized (this) {
            subs.remove(sub.channel);
        }
        send(UNSUBSCRIBE, new JSONObject().put("channel", sub.channel)).get(millis("ReadTimeoutMilliseconds", 5000L), TimeUnit.MILLISECONDS);
        if (sub.onUnsubscribe != null) sub.onUnsubscribe.onUnsubscribe(sub.proxy, new UnsubscribeEvent(Seq.goRef(new GoStruct())));
    }

    HistoryResult history(GoSub sub) throws Exception {
        JSONObject r = send(HISTORY, new JSONObject().put("channel", sub.channel))
                .get(millis("ReadTimeoutMilliseconds", 5000L), TimeUnit.MILLISECONDS);
        JSONArray pubs = r.optJSONArray("publications");
        List<byte[]> items = new ArrayList<>();
        for (int i = 0; pubs != null && i < pubs.length(); i++) items.add(payload(pubs.getJSONObject(i)));
        return new HistoryResult(Seq.goRef(items));
    }
}
