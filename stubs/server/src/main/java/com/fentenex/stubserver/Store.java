// Part of the replacement for the app's backends: the in-memory data, seeded from seed.json, and
// the rules that change it (accounts, credit, bids, the end of auctions, the review of posted
// items). Tests reach it through StubServer.store(); every public method takes the store's lock.
package com.fentenex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

public class Store {
    public static final long MINUTE = 60_000L, DAY = 86_400_000L;
    public static final int AUCTION = 0, MARKET = 1;
    public static final int PENDING = 0, ACTIVE = 1, REJECTED = 2, WAITING_PAY = 3;

    public static class Phone {
        public String code, number;
        public boolean confirmed, isDefault;

        Phone(String code, String number) {
            this.code = code;
            this.number = number;
        }
    }

    public static class User {
        public String id, userName, password, fullName, email, dob, qId, createDate;
        public Phone phone, phone2;
        /** Available credit, and credit held by bids. */
        public int credit, held;
        public boolean isOn = true;
        /** The last confirmation code sent, and whether it confirms the second phone. */
        public String code;
        public boolean codeForSecond;
        public final Set<Integer> favourites = new LinkedHashSet<>(), alarms = new HashSet<>(), complained = new HashSet<>();
    }

    public static class Bid {
        public final String userId, userName;
        public final int amount;
        public final boolean auto, buyNow;
        public final long time;

        Bid(User u, int amount, boolean auto, boolean buyNow, long time) {
            this.userId = u.id;
            this.userName = u.userName;
            this.amount = amount;
            this.auto = auto;
            this.buyNow = buyNow;
            this.time = time;
        }
    }

    /** An auction (type AUCTION) or a market item (type MARKET). */
    public static class Item {
        public int id, type, categoryId, status = ACTIVE, endStatus, startValue, bidRate, holdCredit, lockLimit, buyNowAmount, fee;
        public String ownerId, ownerPhone, pdfUrl, extraEn = "", extraAr = "", rejectEn, rejectAr, winnerId;
        public long start, end, created, soldAt;
        public boolean buyNow, buyNowDisabled, started, sold, promoted;
        Integer oldPrice;
        public final List<Bid> bids = new ArrayList<>();
        public final Map<String, Integer> autoBids = new LinkedHashMap<>();
        public final Set<String> holders = new LinkedHashSet<>();
        public final List<String> images = new ArrayList<>();
        /** Definition id to the raw value the owner entered (a value id for list definitions). */
        public final Map<Integer, String> values = new LinkedHashMap<>();

        public Bid top() {
            return bids.isEmpty() ? null : bids.get(bids.size() - 1);
        }

        public int highest() {
            return bids.isEmpty() ? 0 : top().amount;
        }

        public int minBid() {
            return bids.isEmpty() ? startValue : highest() + bidRate;
        }

        public boolean locked() {
            return lockLimit > 0 && highest() < lockLimit;
        }
    }

    public static class ApiError extends RuntimeException {
        final int http, code;
        final String key;

        ApiError(int http, String key, int code) {
            super(key);
            this.http = http;
            this.key = key;
            this.code = code;
        }
    }

    final JsonObject seed;
    final Hub hub;
    String baseUrl = "";
    /** How long a posted or edited item stays pending before the review moves it on. */
    public long reviewMillis = 5_000;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Integer, Item> items = new TreeMap<>();
    public final List<String> sentMessages = new ArrayList<>();
    public final List<JsonObject> suggestions = new ArrayList<>(), complaints = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<JsonObject>> alerts = new HashMap<>();
    final Map<String, Integer> payments = new LinkedHashMap<>();
    final Map<Integer, Long> submitted = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    int nextId = 1000, nextAlertId = 1;

    Store(Hub hub) {
        this.hub = hub;
        hub.abs = this::abs;
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsString();
            u.userName = o.get("userName").getAsString();
            u.password = o.get("password").getAsString();
            u.fullName = o.get("fullName").getAsString();
            u.email = o.get("email").getAsString();
            u.qId = o.has("qId") ? o.get("qId").getAsString() : null;
            u.credit = o.get("credit").getAsInt();
            u.createDate = iso(now - 30 * DAY);
            JsonArray p = o.getAsJsonArray("phone");
            u.phone = new Phone(p.get(0).getAsString(), p.get(1).getAsString());
            u.phone.confirmed = u.phone.isDefault = true;
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.id = o.get("id").getAsInt();
            it.type = o.get("type").getAsInt();
            it.categoryId = o.get("category").getAsInt();
            it.ownerId = o.get("owner").getAsString();
            it.ownerPhone = user(it.ownerId).phone.code + user(it.ownerId).phone.number;
            it.startValue = o.get("startValue").getAsInt();
            JsonObject cat = category(it.categoryId);
            it.bidRate = cat.get("bidRate").getAsInt();
            it.holdCredit = cat.get("holdCredit").getAsInt();
            it.lockLimit = o.has("lock") ? o.get("lock").getAsInt() : 0;
            it.buyNowAmount = o.has("buyNow") ? o.get("buyNow").getAsInt() : 0;
            it.buyNow = it.buyNowAmount > 0;
            it.start = now + o.get("start").getAsLong() * MINUTE;
            it.end = now + o.get("end").getAsLong() * MINUTE;
            it.created = it.start;
            it.promoted = o.has("promoted") && o.get("promoted").getAsBoolean();
            it.pdfUrl = o.has("pdf") ? o.get("pdf").getAsString() : null;
            if (o.has("extra")) it.extraEn = it.extraAr = o.get("extra").getAsString();
            it.sold = o.has("sold");
            if (it.sold) it.soldAt = now + o.get("sold").getAsLong() * MINUTE;
            for (JsonElement img : o.getAsJsonArray("images")) it.images.add(img.getAsString());
            for (Map.Entry<String, JsonElement> v : o.getAsJsonObject("values").entrySet())
                it.values.put(Integer.parseInt(v.getKey()), v.getValue().getAsString());
            if (o.has("bids")) for (JsonElement b : o.getAsJsonArray("bids")) {
                JsonArray a = b.getAsJsonArray();
                User bidder = user(a.get(0).getAsString());
                it.bids.add(new Bid(bidder, a.get(1).getAsInt(), false, false, now + a.get(2).getAsLong() * MINUTE));
                if (it.holders.add(bidder.id)) {
                    bidder.held += it.holdCredit;
                    bidder.credit -= it.holdCredit;
                }
            }
            if (o.has("favouriteOf")) for (JsonElement f : o.getAsJsonArray("favouriteOf")) user(f.getAsString()).favourites.add(it.id);
            items.put(it.id, it);
            it.started = it.type == AUCTION && it.start <= now;
            if (it.type == AUCTION && it.end <= now) finish(it);
        }
    }

    // ---------------------------------------------------------------- what tests use

    public synchronized User user(String idOrUserName) {
        User u = users.get(idOrUserName);
        if (u != null) return u;
        for (User x : users.values()) if (x.userName.equalsIgnoreCase(idOrUserName)) return x;
        return null;
    }

    /** The last confirmation code sent to this user (null if none). */
    public synchronized String sentCode(String userName) {
        User u = user(userName);
        return u == null ? null : u.code;
    }

    /** The settings GetSettingsData serves (app version, splash promotions, ...), to change in place. */
    public synchronized JsonObject settings() {
        return seed.getAsJsonObject("settings");
    }

    /** The listed ads of a section ("sale", "rent" or "bike"), to add to or take from in place. */
    public synchronized JsonArray ads(String section) {
        return Listings.section(this, section).getAsJsonArray("ads");
    }

    /** The saved searches of a device token, as the app last sent them. */
    public synchronized List<JsonObject> alerts(String token) {
        return new ArrayList<>(alerts.getOrDefault(token, List.of()));
    }

    /** A bid placed by a user elsewhere, as AddBid places it (auto: value is the limit). */
    public synchronized void placeBid(String userName, int itemId, int value, boolean auto) {
        bid(user(userName), items.get(itemId), value, auto, false);
    }

    /** Adds credit (negative takes it away) and tells the user's open connections. */
    public synchronized void giveCredit(String userName, int amount) {
        User u = user(userName);
        u.credit += amount;
        creditChanged(u);
    }

    public synchronized long now() {
        return System.currentTimeMillis();
    }

    /** Closes the hub's connections, e.g. those of screens a test has left open. */
    public void closeHubConnections() {
        hub.closeAll();
    }

    /** The time-driven rules: the review of pending items, auction starts and ends, the Time tick. */
    public synchronized void tick() {
        long now = now();
        for (Item it : new ArrayList<>(items.values())) {
            Long at = submitted.get(it.id);
            if (it.status == PENDING && at != null && now - at >= reviewMillis) review(it);
            if (it.type != AUCTION || it.status != ACTIVE || it.endStatus != 0) continue;
            if (!it.started && now >= it.start) {
                it.started = true;
                hub.all("AuctionStarted", uid -> Auctions.card(this, it, users.get(uid), "en"));
            }
            if (it.started && now >= it.end) finish(it);
        }
        String time = iso(now);
        hub.all("Time", uid -> new JsonPrimitive(time));
    }

    /** The reviewer turns an item down; the owner sees it in the pending list with the message. */
    public synchronized void reject(int itemId, String message) {
        Item it = items.get(itemId);
        it.status = REJECTED;
        it.rejectEn = it.rejectAr = message;
        submitted.remove(itemId);
        hub.user(it.ownerId, "PendingResponse", Auctions.card(this, it, users.get(it.ownerId), "en"));
    }

    public synchronized void promote(int itemId, boolean promoted) {
        items.get(itemId).promoted = promoted;
        JsonObject o = new JsonObject();
        o.addProperty("auctionId", itemId);
        o.addProperty("isPromoted", promoted);
        hub.all("BePromoted", uid -> o);
    }

    /** Cancels a running auction: holds are given back and the watchers are told. */
    public synchronized void cancel(int itemId) {
        Item it = items.get(itemId);
        it.endStatus = 3;
        it.end = Math.min(it.end, now());
        for (String h : new ArrayList<>(it.holders)) release(it, users.get(h));
        hub.group(itemId, "AuctionCanceled", new JsonPrimitive(itemId));
        hub.all("AuctionEnded", uid -> Auctions.card(this, it, users.get(uid), "en"));
    }

    // ---------------------------------------------------------------- rules

    User auth(String header) {
        if (header == null) return null;
        String token = header.replaceFirst("(?i)^bearer\\s*", "").trim();
        return token.isEmpty() ? null : users.get(tokens.get(token));
    }

    String login(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return token;
    }

    /** Sends a new six-digit code for the user's first or second phone (logged, kept for tests). */
    void sendCode(User u, boolean second) {
        u.code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000));
        u.codeForSecond = second;
        Phone p = second ? u.phone2 : u.phone;
        String message = "code " + u.code + " for " + u.userName + " to " + p.code + p.number;
        sentMessages.add(message);
        System.out.println("[stub-server] " + message);
    }

    String newPassword(User u) {
        u.password = "p" + String.format(Locale.ENGLISH, "%07d", random.nextInt(10_000_000));
        String message = "password " + u.password + " for " + u.userName + " to " + u.phone.code + u.phone.number;
        sentMessages.add(message);
        System.out.println("[stub-server] " + message);
        return u.password;
    }

    JsonObject creditJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("available", u.credit);
        o.addProperty("holding", u.held);
        o.addProperty("holdingTemporary", u.held);
        return o;
    }

    void creditChanged(User u) {
        hub.user(u.id, "UpdateCredit", creditJson(u));
    }

    boolean running(Item it) {
        return it.type == AUCTION && it.status == ACTIVE && it.started && it.endStatus == 0 && now() < it.end;
    }

    private void hold(Item it, User u) {
        if (it.holders.contains(u.id)) return;
        if (u.credit < it.holdCredit) throw new ApiError(400, "errorNotEnoughCredit", 400);
        u.credit -= it.holdCredit;
        u.held += it.holdCredit;
        it.holders.add(u.id);
        creditChanged(u);
    }

    private void release(Item it, User u) {
        if (!it.holders.remove(u.id)) return;
        u.held -= it.holdCredit;
        u.credit += it.holdCredit;
        creditChanged(u);
    }

    /** A bid (auto: value is the user's limit; buy now: value is ignored) and the auto bids it sets off. */
    void bid(User u, Item it, int value, boolean auto, boolean buyNow) {
        if (!running(it)) throw new ApiError(400, "errorAuctionNotRunning", 400);
        if (u.id.equals(it.ownerId)) throw new ApiError(400, "errorOwnAuction", 400);
        if (buyNow && (!it.buyNow || it.buyNowDisabled)) throw new ApiError(400, "errorBuyNowDisabled", 400);
        if (!buyNow && value < it.minBid() && !(auto && it.top() != null && u.id.equals(it.top().userId)))
            throw new ApiError(400, "backBidShouldBeGreaterThan", 400);
        hold(it, u);
        boolean wasLocked = it.locked();
        List<Bid> fresh = new ArrayList<>();
        long now = now();
        if (buyNow) {
            fresh.add(add(it, new Bid(u, Math.max(it.buyNowAmount, it.minBid()), false, true, now)));
        } else {
            if (auto) it.autoBids.put(u.id, value);
            else it.autoBids.remove(u.id);
            if (!auto || it.top() == null || !u.id.equals(it.top().userId))
                fresh.add(add(it, new Bid(u, auto ? it.minBid() : value, auto, false, now)));
            // the auto bids answer until no limit is left above the highest bid
            for (int guard = 0; guard < 100; guard++) {
                Bid top = it.top();
                int ceiling = it.autoBids.getOrDefault(top.userId, top.amount);
                String best = null;
                for (Map.Entry<String, Integer> e : it.autoBids.entrySet())
                    if (!e.getKey().equals(top.userId) && e.getValue() >= top.amount + it.bidRate
                            && (best == null || e.getValue() > it.autoBids.get(best))) best = e.getKey();
                if (best == null) break;
                User b = users.get(best);
                try {
                    hold(it, b);
                } catch (ApiError noCredit) {
                    it.autoBids.remove(best);
                    continue;
                }
                int limit = it.autoBids.get(best);
                fresh.add(add(it, new Bid(b, Math.min(limit, Math.max(top.amount, ceiling) + it.bidRate), true, false, now)));
            }
        }
        if (!it.buyNowDisabled && it.buyNow && (wasLocked && !it.locked() || it.highest() >= it.buyNowAmount)) {
            it.buyNowDisabled = true;
            hub.group(it.id, "DisableBuyNow", new JsonPrimitive(it.id));
        }
        JsonObject history = new JsonObject();
        JsonArray list = new JsonArray();
        for (Bid b : fresh) list.add(Auctions.history(b));
        history.add("History", list);
        history.addProperty("IsLocked", it.locked());
        if (!fresh.isEmpty()) hub.group(it.id, "BidsHistory", Hub.text(history));
        hub.all("AuctionStatus", uid -> Hub.text(Auctions.status(it)));
        if (buyNow) {
            it.end = now;
            finish(it);
        }
    }

    private Bid add(Item it, Bid b) {
        it.bids.add(b);
        return b;
    }

    /** The end of an auction: the reserve and the bids decide whether there is a winner. */
    void finish(Item it) {
        if (it.endStatus != 0) return;
        Bid top = it.top();
        if (top == null) it.endStatus = 5;
        else if (it.locked()) it.endStatus = 2;
        else {
            it.endStatus = 1;
            it.sold = true;
            it.soldAt = now();
            it.winnerId = top.userId;
        }
        for (String h : new ArrayList<>(it.holders)) if (!h.equals(it.winnerId)) release(it, users.get(h));
        if (it.endStatus == 1) hub.group(it.id, "Winner", Hub.text(Auctions.history(top)));
        else hub.group(it.id, "NoWinner", new JsonPrimitive(it.id));
        hub.all("AuctionEnded", uid -> Auctions.card(this, it, users.get(uid), "en"));
    }

    /** The review of a posted item: accepted, and waiting for its fee when the chosen duration has one. */
    void review(Item it) {
        submitted.remove(it.id);
        it.status = it.fee > 0 ? WAITING_PAY : ACTIVE;
        it.started = false;
        hub.user(it.ownerId, "PendingResponse", Auctions.card(this, it, users.get(it.ownerId), "en"));
    }

    void submit(Item it) {
        it.status = PENDING;
        it.rejectEn = it.rejectAr = null;
        submitted.put(it.id, now());
    }

    // ---------------------------------------------------------------- seed data and texts

    JsonObject category(int categoryId) {
        for (JsonElement g : seed.getAsJsonArray("categories"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("categories"))
                if (c.getAsJsonObject().get("categoryId").getAsInt() == categoryId) return c.getAsJsonObject();
        return null;
    }

    /** A resource text in the language; Arabic reuses the English text marked as such. */
    String t(String key, String lang) {
        JsonElement v = seed.getAsJsonObject("resources").get(key);
        return v == null ? key : tr(v.isJsonArray() ? v.toString() : v.getAsString(), lang);
    }

    static String tr(String text, String lang) {
        return "ar".equals(lang) && !text.isEmpty() && !Character.isDigit(text.charAt(0)) && text.charAt(0) != '['
                && text.charAt(0) != '<' ? "[ar] " + text : text;
    }

    /** Relative "files/..." and "pages/..." paths in a response become addresses on this server. */
    JsonElement abs(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isString() && e.getAsString().matches("(files|pages)/.*")
                ? new JsonPrimitive(baseUrl + e.getAsString()) : e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), abs(x.getValue()));
        return o;
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.0Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(ms);
    }

    /** Reads the "yyyy-MM-ddTHH:mm:ss" head of a UTC time the app sends. */
    static long parseIso(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s.substring(0, 19)).getTime();
        } catch (Exception e) {
            throw new ApiError(400, "errorInvalidDate", 400);
        }
    }
}
