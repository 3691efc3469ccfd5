// Replacement for the app's backends, which can't be had here: the listings service
// (FenteNexService.svc, QatarRentService.svc, QatarBikeService.svc), the auctions API (api/...)
// and its live hub (hubs/Heartbeat), all on one local port. It serves only the paths the app calls,
// in the shapes the app's parsers read, and answers from data it keeps in memory (Store, seeded
// from seed.json). Tests start it in their own JVM and reach its data through store().
package com.fentenex.stubserver;

import com.fentenex.stubserver.Store.ApiError;
import com.fentenex.stubserver.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.HandlerType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StubServer {

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: its JSON body, language, caller and query, read leniently. */
    static class Req {
        final Store store;
        final Context ctx;
        private JsonObject body;

        Req(Store store, Context ctx) {
            this.store = store;
            this.ctx = ctx;
        }

        JsonObject body() {
            if (body == null) {
                body = new JsonObject();
                String type = ctx.contentType();
                if (type != null && type.contains("multipart")) return body;
                try {
                    JsonElement e = JsonParser.parseString(ctx.body());
                    if (e != null && e.isJsonObject()) body = e.getAsJsonObject();
                } catch (Exception notJson) {
                    // an empty or non-JSON body reads as no fields
                }
            }
            return body;
        }

        String lang() {
            String l = str(body(), "ModeOfLanguage", ctx.header("Accept-Language"));
            return l != null && l.toLowerCase().startsWith("ar") ? "ar" : "en";
        }

        User user() {
            return store.auth(ctx.header("authorization"));
        }

        User needUser() {
            User u = user();
            if (u == null) throw new ApiError(401, "errorUnauthorized", 401);
            return u;
        }

        /** A query parameter, whatever the case of its name. */
        String q(String name) {
            for (Map.Entry<String, List<String>> e : ctx.queryParamMap().entrySet())
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }

        int qi(int fallback, String name) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    private final Store store;
    private final Javalin app;
    private final ScheduledExecutorService clock;

    private StubServer(int port) {
        Hub hub = new Hub();
        store = new Store(hub);
        app = Javalin.create(c -> {
            c.showJavalinBanner = false;
            c.router.caseInsensitiveRoutes = true;
            c.router.treatMultipleSlashesAsSingleSlash = true;
            c.http.maxRequestSize = 64_000_000L;
        });
        app.ws("/hubs/Heartbeat", ws -> {
            ws.onConnect(ctx -> {
                synchronized (store) {
                    User u = store.auth(ctx.header("Authorization"));
                    hub.open(ctx, u == null ? null : u.id);
                }
            });
            ws.onMessage(ctx -> hub.receive(ctx, ctx.message()));
            ws.onClose(hub::close);
            ws.onError(hub::close);
        });
        app.exception(ApiError.class, (e, ctx) -> {
            ctx.status(e.http).contentType("application/json; charset=utf-8");
            if (e.code == -1) {
                ctx.result("\"" + e.key + "\"");
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("description", e.key);
            o.addProperty("message", store.t(e.key, new Req(store, ctx).lang()));
            o.addProperty("statusCode", e.code);
            ctx.result(o.toString());
        });
        app.exception(Exception.class, (e, ctx) -> {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("description", "errorServer");
            o.addProperty("message", String.valueOf(e));
            o.addProperty("statusCode", 500);
            ctx.status(500).contentType("application/json; charset=utf-8").result(o.toString());
        });
        Listings.routes(this);
        Auctions.routes(this);
        Accounts.routes(this);
        app.start("127.0.0.1", port);
        store.baseUrl = "http://127.0.0.1:" + app.port() + "/";
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-server-clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(() -> {
            try {
                store.tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port). */
    public static StubServer start(int port) {
        return new StubServer(port);
    }

    public int port() {
        return app.port();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        clock.shutdownNow();
        app.stop();
    }

    /** A route whose result is JSON (paths in it made absolute), text, or bytes; it runs under the store's lock. */
    void on(HandlerType method, String path, Route route) {
        app.addHttpHandler(method, path, ctx -> {
            Object out;
            synchronized (store) {
                out = route.handle(new Req(store, ctx));
            }
            if (out instanceof JsonElement)
                ctx.contentType("application/json; charset=utf-8").result(store.abs((JsonElement) out).toString());
            else if (out instanceof byte[]) ctx.result((byte[]) out);
            else if (out != null) ctx.contentType("text/plain; charset=utf-8").result(out.toString());
        });
    }

    static int i(JsonObject o, String key, int fallback) {
        try {
            return o.get(key).getAsInt();
        } catch (Exception e) {
            return fallback;
        }
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e != null && "true".equalsIgnoreCase(str(o, key, ""));
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
