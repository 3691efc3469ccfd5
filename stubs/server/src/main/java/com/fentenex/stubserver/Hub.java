// Part of the replacement for the app's backends: the live hub at hubs/Heartbeat. Every frame is a
// JSON text {"target": name, "arguments": [...]}; a client joins an auction's group with
// AddToGroup, and the server pushes events to everyone, to a group or to one user's connections.
package com.fentenex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import io.javalin.websocket.WsContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class Hub {
    static class Conn {
        final WsContext ws;
        final String userId;
        final Set<String> groups = ConcurrentHashMap.newKeySet();

        Conn(WsContext ws, String userId) {
            this.ws = ws;
            this.userId = userId;
        }
    }

    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    /** Makes the relative file paths in a payload absolute (set by the store). */
    Function<JsonElement, JsonElement> abs = Function.identity();

    void open(WsContext ws, String userId) {
        conns.put(ws.sessionId(), new Conn(ws, userId));
    }

    void close(WsContext ws) {
        conns.remove(ws.sessionId());
    }

    /** Closes every connection, as the server does when it goes down. */
    void closeAll() {
        for (Conn c : conns.values()) c.ws.closeSession();
        conns.clear();
    }

    void receive(WsContext ws, String text) {
        Conn c = conns.get(ws.sessionId());
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        if (c != null && "AddToGroup".equals(frame.get("target").getAsString()))
            for (JsonElement a : frame.getAsJsonArray("arguments")) c.groups.add(a.getAsString());
    }

    /** The argument is built per connection from its user id (null for guests). */
    void all(String target, Function<String, JsonElement> argFor) {
        for (Conn c : conns.values()) send(c, target, argFor.apply(c.userId));
    }

    void group(int auctionId, String target, JsonElement... args) {
        for (Conn c : conns.values()) if (c.groups.contains(String.valueOf(auctionId))) send(c, target, args);
    }

    void user(String userId, String target, JsonElement... args) {
        for (Conn c : conns.values()) if (userId != null && userId.equals(c.userId)) send(c, target, args);
    }

    /** A JSON string holding JSON, for the handlers that read getAsString() and parse it. */
    static JsonElement text(JsonElement json) {
        return new JsonPrimitive(json.toString());
    }

    private void send(Conn c, String target, JsonElement... args) {
        JsonObject frame = new JsonObject();
        frame.addProperty("target", target);
        JsonArray array = new JsonArray();
        for (JsonElement a : args) array.add(abs.apply(a));
        frame.add("arguments", array);
        try {
            synchronized (c) {
                c.ws.send(frame.toString());
            }
        } catch (Exception ignored) {
            // a connection closing while we write is dropped on its close event
        }
    }
}
