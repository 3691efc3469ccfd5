// Stand-in for the SignalR client library, which no registry serves: a hub client over an OkHttp
// WebSocket. Every frame both ways is a JSON text {"target": name, "arguments": [values]};
// invoke sends one, and each one received goes to every listener and to the target's
// subscribers, on the main thread.
package com.smartarmenia.dotnetcoresignalrclientjava;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketHubConnectionP2 implements HubConnection {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<HubConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Set<HubEventListener>> subscribers = new ConcurrentHashMap<>();
    private final String url;
    private final String authorization;
    private volatile WebSocket socket;
    private volatile boolean connected;

    public WebSocketHubConnectionP2(String url, String authorization) {
        this.url = url;
        this.authorization = authorization;
    }

    @Override
    public void connect() {
        // No negotiate request or protocol handshake comes before or after opening, unlike the
        // SignalR client, which begins each connection with a handshake message.
        if (socket != null) return;
        Request.Builder request = new Request.Builder().url(url.replaceFirst("^http", "ws"));
        if (authorization != null && !authorization.isEmpty()) request.header("Authorization", authorization);
        socket = CLIENT.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (webSocket != socket) return;
                connected = true;
                main.post(() -> { for (HubConnectionListener l : listeners) l.onConnected(); });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (webSocket != socket) return;
                // Each text is parsed as one JSON frame, whereas the SignalR JSON protocol may
                // pack several records into one text, each ending in a record separator.
                JsonObject frame = gson.fromJson(text, JsonObject.class);
                JsonArray args = frame.has("arguments") ? frame.getAsJsonArray("arguments") : new JsonArray();
                JsonElement[] arguments = new JsonElement[args.size()];
                for (int i = 0; i < arguments.length; i++) arguments[i] = args.get(i);
                HubMessage message = new HubMessage(frame.get("target").getAsString(), arguments);
                main.post(() -> {
                    for (HubConnectionListener l : listeners) l.onMessage(message);
                    Set<HubEventListener> subscribed = subscribers.get(message.getTarget());
                    if (subscribed != null) for (HubEventListener l : subscribed) l.onEventMessage(message);
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (webSocket != socket) return;
                socket = null;
                connected = false;
                main.post(() -> { for (HubConnectionListener l : listeners) l.onDisconnected(); });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (webSocket != socket) return;
                socket = null;
                connected = false;
                Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
                main.post(() -> { for (HubConnectionListener l : listeners) l.onError(e); });
            }
        });
    }

    @Override
    public void disconnect() {
        WebSocket ws = socket;
        socket = null;
        connected = false;
        if (ws == null) return;
        ws.close(1000, null);
        main.post(() -> { for (HubConnectionListener l : listeners) l.onDisconnected(); });
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void addListener(HubConnectionListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeListener(HubConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void subscribeToEvent(String target, HubEventListener listener) {
        subscribers.computeIfAbsent(target, t -> new CopyOnWriteArraySet<>()).add(listener);
    }

    @Override
    public void invoke(String target, Object... arguments) {
        WebSocket ws = socket;
        if (ws == null) return;
        JsonObject frame = new JsonObject();
        frame.addProperty("target", target);
        frame.add("arguments", gson.toJsonTree(arguments));
        // The frame carries no message type, invocation id or record separator, unlike the SignalR
        // hub protocol, so only a peer speaking this plain form reads it.
        ws.send(gson.toJson(frame));
    }
}
