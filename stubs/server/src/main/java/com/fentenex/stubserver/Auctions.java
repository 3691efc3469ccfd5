// Part of the replacement for the app's backends: the auctions API (api/Category, api/Auction,
// api/FavouriteAuction, api/Alarm, api/DefinitionsList, api/suggestion): auction and market lists,
// details, bids, favourites, posting and editing, and the owner's market actions.
package com.fentenex.stubserver;

import com.fentenex.stubserver.Store.ApiError;
import com.fentenex.stubserver.Store.Bid;
import com.fentenex.stubserver.Store.Item;
import com.fentenex.stubserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.javalin.http.HandlerType;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import static com.fentenex.stubserver.Store.ACTIVE;
import static com.fentenex.stubserver.Store.AUCTION;
import static com.fentenex.stubserver.Store.MARKET;
import static com.fentenex.stubserver.Store.PENDING;
import static com.fentenex.stubserver.Store.REJECTED;
import static com.fentenex.stubserver.Store.WAITING_PAY;
import static com.fentenex.stubserver.Store.iso;

class Auctions {

    static void routes(StubServer s) {
        Store st = s.store();
        s.on(HandlerType.GET, "/api/Category/GetAllCategories", r -> categories(r));
        s.on(HandlerType.GET, "/api/DefinitionsList/GetChildren", r -> {
            JsonArray out = new JsonArray();
            JsonElement values = st.seed.getAsJsonObject("childValues").get(r.q("defId"));
            if (values != null) for (JsonElement v : values.getAsJsonArray())
                if (v.getAsJsonObject().get("parentId").getAsString().equals(r.q("parentId"))) out.add(value(v.getAsJsonObject(), r.lang()));
            return out;
        });
        // the four tabs of the auctions screen and the user's auction lists
        s.on(HandlerType.POST, "/api/Auction/GetTodaysActions", r -> list(r, it -> listed(st, it, AUCTION) && it.endStatus == 0 && it.start < endOfToday(st)));
        s.on(HandlerType.POST, "/api/Auction/GetUpcomingsActions", r -> list(r, it -> listed(st, it, AUCTION) && it.endStatus == 0 && it.start >= endOfToday(st)));
        s.on(HandlerType.POST, "/api/Auction/GetEndedActions", r -> list(r, it -> listed(st, it, AUCTION) && it.endStatus != 0));
        s.on(HandlerType.POST, "/api/Auction/GetFavouriteAuctions", r -> list(r, it -> listed(st, it, AUCTION) && favourite(r, it)));
        s.on(HandlerType.POST, "/api/Auction/GetMyAuctions", r -> list(r, it -> it.type == AUCTION && it.status == ACTIVE && mine(r, it)));
        s.on(HandlerType.POST, "/api/Auction/GetUserPendingAuctions", r -> list(r, it -> it.type == AUCTION && it.status != ACTIVE && mine(r, it)));
        s.on(HandlerType.POST, "/api/Auction/GetMyWinnings", r -> list(r, it -> it.type == AUCTION && r.needUser().id.equals(it.winnerId)));
        // the market's tabs and the user's market lists
        s.on(HandlerType.POST, "/api/Auction/GetNewestMarketList", r -> list(r, it -> listed(st, it, MARKET) && st.now() < it.end && st.now() - it.created < 3 * Store.DAY));
        s.on(HandlerType.POST, "/api/Auction/GetOlderMarketList", r -> list(r, it -> listed(st, it, MARKET) && st.now() < it.end && st.now() - it.created >= 3 * Store.DAY));
        s.on(HandlerType.POST, "/api/Auction/GetExpiredMarketList", r -> list(r, it -> listed(st, it, MARKET) && st.now() >= it.end && !it.sold));
        s.on(HandlerType.POST, "/api/Auction/GetFavoriteMarketList", r -> list(r, it -> listed(st, it, MARKET) && favourite(r, it)));
        s.on(HandlerType.POST, "/api/Auction/GetMyMarketList", r -> list(r, it -> it.type == MARKET && it.status == ACTIVE && mine(r, it)));
        s.on(HandlerType.POST, "/api/Auction/GetMyPendingMarketList", r -> list(r, it -> it.type == MARKET && it.status != ACTIVE && mine(r, it)));

        s.on(HandlerType.GET, "/api/Auction/Get", r -> {
            User v = r.user();
            Item it = item(r, r.qi(0, "auctionID"));
            boolean forUpdate = "true".equalsIgnoreCase(r.q("forUpdate"));
            if ((forUpdate || it.status != ACTIVE) && (v == null || !v.id.equals(it.ownerId))) throw new ApiError(404, "errorNotFound", 404);
            return details(st, it, v, r.lang(), forUpdate);
        });
        s.on(HandlerType.POST, "/api/Auction/AddBid", r -> {
            JsonObject b = r.body();
            User v = r.needUser();
            Item it = item(r, StubServer.i(b, "AuctionID", 0));
            try {
                st.bid(v, it, StubServer.i(b, "BidValue", 0), StubServer.bool(b, "BidType"), StubServer.bool(b, "IsBuyNowBid"));
            } catch (ApiError e) {
                // the details screen reads a failed bid's body as a quoted resource key
                throw new ApiError(e.http, e.key, -1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("highestBid", it.highest());
            return o;
        });
        s.on(HandlerType.POST, "/api/FavouriteAuction/AddRemoveFav", r -> {
            User v = r.needUser();
            Item it = item(r, StubServer.i(r.body(), "auctionId", 0));
            if (!v.favourites.remove(it.id)) v.favourites.add(it.id);
            st.hub.user(v.id, "AddToFavorite", card(st, it, v, r.lang()));
            JsonObject o = new JsonObject();
            o.addProperty("isFavourite", v.favourites.contains(it.id));
            return o;
        });
        s.on(HandlerType.POST, "/api/Alarm/Subscribe", r -> {
            User v = r.needUser();
            Item it = item(r, StubServer.i(r.body(), "auctionId", 0));
            if (!v.alarms.remove(it.id)) v.alarms.add(it.id);
            JsonObject o = new JsonObject();
            o.addProperty("isSaved", v.alarms.contains(it.id));
            return o;
        });
        s.on(HandlerType.PUT, "/api/Auction/AddComplaint", r -> {
            User v = r.needUser();
            JsonObject b = r.body();
            Item it = item(r, StubServer.i(b, "auctionId", 0));
            if (canComplain(it, v) != 1) throw new ApiError(400, "errorCannotComplain", 400);
            v.complained.add(it.id);
            b.addProperty("userId", v.id);
            st.complaints.add(b);
            JsonObject o = new JsonObject();
            o.addProperty("id", st.complaints.size());
            return o;
        });
        s.on(HandlerType.POST, "/api/suggestion/post", r -> {
            JsonObject b = r.body();
            b.addProperty("userId", r.needUser().id);
            st.suggestions.add(b);
            JsonObject o = new JsonObject();
            o.addProperty("id", st.suggestions.size());
            return o;
        });

        // posting and editing
        s.on(HandlerType.GET, "/api/Auction/Post", r -> {
            int categoryId = r.qi(0, "categoryId");
            JsonObject cat = st.category(categoryId);
            if (cat == null) throw new ApiError(404, "errorNotFound", 404);
            JsonObject o = new JsonObject();
            JsonArray defs = new JsonArray();
            for (JsonElement d : st.seed.getAsJsonArray("definitions"))
                if (applies(d.getAsJsonObject(), categoryId)) defs.add(definition(d.getAsJsonObject(), r.lang()));
            o.add("definitions", defs);
            o.addProperty("holdCredit", cat.get("holdCredit").getAsInt());
            o.addProperty("bidRate", cat.get("bidRate").getAsInt());
            o.addProperty("canSetAdminParams", false);
            return o;
        });
        s.on(HandlerType.POST, "/api/Auction/Post", r -> {
            User v = r.needUser();
            if (v.qId == null) throw new ApiError(400, "errorQidRequired", 101);
            Item it = new Item();
            it.id = st.nextId++;
            it.ownerId = v.id;
            it.created = st.now();
            fill(st, it, r.body());
            st.items.put(it.id, it);
            st.submit(it);
            JsonObject o = new JsonObject();
            o.addProperty("id", it.id);
            return o;
        });
        s.on(HandlerType.PUT, "/api/Auction/Put", r -> {
            User v = r.needUser();
            if (v.qId == null) throw new ApiError(400, "errorQidRequired", 101);
            JsonObject a = r.body().getAsJsonObject("auction");
            Item it = owned(r, StubServer.i(a, "auctionID", 0));
            if (!it.bids.isEmpty() || it.started) throw new ApiError(400, "errorNotAllowed", 400);
            fill(st, it, r.body());
            st.submit(it);
            JsonObject o = new JsonObject();
            o.addProperty("id", it.id);
            return o;
        });
        s.on(HandlerType.PUT, "/api/auction/payForAuction", r -> {
            Item it = owned(r, StubServer.i(r.body(), "auctionId", 0));
            User v = r.needUser();
            if (it.status != WAITING_PAY) throw new ApiError(400, "errorNotAllowed", 400);
            if (v.credit < it.fee) throw new ApiError(400, "errorNotEnoughCredit", 400);
            v.credit -= it.fee;
            it.status = ACTIVE;
            st.creditChanged(v);
            return card(st, it, v, r.lang());
        });
        s.on(HandlerType.DELETE, "/api/auction/deleteAuction", r -> {
            Item it = owned(r, r.qi(0, "auctionId"));
            if (!it.bids.isEmpty() || it.type == AUCTION && it.status == ACTIVE && it.started) throw new ApiError(400, "errorNotAllowed", 400);
            st.items.remove(it.id);
            for (User u : st.users.values()) u.favourites.remove(it.id);
            JsonObject o = new JsonObject();
            o.addProperty("deleted", it.id);
            return o;
        });
        s.on(HandlerType.PUT, "/api/auction/setAsSold", r -> {
            Item it = market(r, r.qi(0, "auctionId"));
            it.sold = true;
            it.soldAt = st.now();
            return card(st, it, r.user(), r.lang());
        });
        s.on(HandlerType.POST, "/api/Auction/ExtendMarket", r -> {
            JsonObject b = r.body();
            Item it = market(r, StubServer.i(b, "marketId", StubServer.i(b, "auctionId", 0)));
            long end = Store.parseIso(StubServer.str(b, "endDate", ""));
            if (end <= st.now()) throw new ApiError(400, "errorInvalidDate", 400);
            it.end = end;
            return card(st, it, r.user(), r.lang());
        });
        s.on(HandlerType.PUT, "/api/auction/UpdateMarketPrice", r -> {
            Item it = market(r, r.qi(0, "auctionId"));
            int price = r.qi(0, "newPrice");
            if (price <= 0) throw new ApiError(400, "errorInvalidPrice", 400);
            it.oldPrice = it.startValue;
            it.startValue = price;
            return card(st, it, r.user(), r.lang());
        });
        s.on(HandlerType.PUT, "/api/auction/changeMarketPrice", r -> {
            Item it = market(r, r.qi(0, "auctionId"));
            // confirm keeps the last price change, otherwise it is taken back
            if (!"true".equalsIgnoreCase(r.q("confirm")) && it.oldPrice != null) it.startValue = it.oldPrice;
            it.oldPrice = null;
            return card(st, it, r.user(), r.lang());
        });
    }

    // ---------------------------------------------------------------- lists

    static boolean listed(Store st, Item it, int type) {
        return it.type == type && it.status == ACTIVE;
    }

    static long endOfToday(Store st) {
        return (st.now() / Store.DAY + 1) * Store.DAY;
    }

    static boolean favourite(StubServer.Req r, Item it) {
        User v = r.user();
        return v != null && v.favourites.contains(it.id);
    }

    static boolean mine(StubServer.Req r, Item it) {
        return r.needUser().id.equals(it.ownerId);
    }

    /** One page of the items that pass, after the category, title, filter and sort in the body. */
    static JsonObject list(StubServer.Req r, Predicate<Item> which) {
        Store st = r.store;
        JsonObject b = r.body();
        int category = StubServer.i(b, "categoryId", 0), filter = StubServer.i(b, "filter", 0), sort = StubServer.i(b, "sortBy", 7);
        int page = Math.max(1, StubServer.i(b, "currentPage", 1)), size = StubServer.i(b, "pageSize", StubServer.i(b, "PageSize", 20));
        String title = StubServer.str(b, "title", "").toLowerCase();
        User v = r.user();
        List<Item> found = new ArrayList<>();
        for (Item it : st.items.values())
            if (which.test(it) && (category <= 0 || it.categoryId == category) && passes(st, it, filter)
                    && (title.isEmpty() || title(st, it, r.lang()).toLowerCase().contains(title))) found.add(it);
        found.sort(order(sort));
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", found.size());
        o.addProperty("pagesCount", (found.size() + size - 1) / Math.max(1, size));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(card(st, found.get(i), v, r.lang()));
        o.add("auctions", list);
        return o;
    }

    /** The values of the app's Filter enum. */
    static boolean passes(Store st, Item it, int filter) {
        switch (filter) {
            case 1: return it.buyNow && !it.buyNowDisabled;
            case 2: return it.status == PENDING;
            case 3: return it.status == REJECTED;
            case 5: return it.sold;
            case 6: return it.type == MARKET ? !it.sold : it.endStatus == 5;
            case 7: return it.endStatus == 2;
            case 8: return it.endStatus == 3;
            case 9: return it.endStatus == 4;
            default: return true;
        }
    }

    /** The values of the app's Sort enum. */
    static Comparator<Item> order(int sort) {
        Comparator<Item> soldDate = Comparator.comparingLong(it -> it.sold ? it.soldAt : it.end);
        Comparator<Item> price = Comparator.comparingInt(it -> it.type == MARKET ? it.startValue : Math.max(it.highest(), it.startValue));
        Comparator<Item> starting = Comparator.comparingInt(it -> it.startValue);
        Comparator<Item> startDate = Comparator.comparingLong(it -> it.start);
        Comparator<Item> created = Comparator.comparingLong(it -> it.created);
        switch (sort) {
            case 0: return soldDate.reversed();
            case 1: return soldDate;
            case 2: return price;
            case 3: return price.reversed();
            case 4: return starting.reversed();
            case 5: return starting;
            case 6: return startDate;
            case 8: return created;
            case 9: return created.reversed();
            default: return startDate.reversed();
        }
    }

    // ---------------------------------------------------------------- items

    static Item item(StubServer.Req r, int id) {
        Item it = r.store.items.get(id);
        if (it == null) throw new ApiError(404, "errorNotFound", 404);
        return it;
    }

    static Item owned(StubServer.Req r, int id) {
        Item it = item(r, id);
        if (!r.needUser().id.equals(it.ownerId)) throw new ApiError(403, "errorNotAllowed", 403);
        return it;
    }

    static Item market(StubServer.Req r, int id) {
        Item it = owned(r, id);
        if (it.type != MARKET) throw new ApiError(400, "errorNotAllowed", 400);
        return it;
    }

    /** Fills an item from a posted PostAuctionDto. */
    static void fill(Store st, Item it, JsonObject dto) {
        JsonObject a = dto.getAsJsonObject("auction");
        if (a == null) throw new ApiError(400, "errorNotAllowed", 400);
        it.type = StubServer.i(a, "auctionType", AUCTION) == MARKET ? MARKET : AUCTION;
        it.categoryId = StubServer.i(a, "categoryID", it.categoryId);
        JsonObject cat = st.category(it.categoryId);
        if (cat == null) throw new ApiError(400, "errorNotFound", 400);
        it.bidRate = cat.get("bidRate").getAsInt();
        it.holdCredit = cat.get("holdCredit").getAsInt();
        it.startValue = StubServer.i(a, "auctionStartValue", 0);
        it.lockLimit = StubServer.i(a, "auctionLocked", 0) == 1 ? StubServer.i(a, "auctionLockLimit", 0) : 0;
        it.buyNow = StubServer.bool(a, "isBuyNow");
        it.buyNowAmount = it.buyNow ? StubServer.i(a, "buyNowAmount", 0) : 0;
        it.start = Store.parseIso(StubServer.str(a, "auctionStartTime", ""));
        it.end = Store.parseIso(StubServer.str(a, "auctionEndTime", ""));
        if (it.startValue <= 0) throw new ApiError(400, "errorInvalidPrice", 400);
        if (it.end <= it.start) throw new ApiError(400, "errorInvalidDate", 400);
        if (it.lockLimit > 0 && it.lockLimit <= it.startValue) throw new ApiError(400, "errorReservedGreaterThanStartingPrice", 400);
        if (it.buyNow && it.buyNowAmount < Math.max(it.startValue, it.lockLimit + 1))
            throw new ApiError(400, it.lockLimit > 0 ? "mobErrorBuyNowGreaterThanReserved" : "mobErrorBuyNowGreaterThanStartingPrice", 400);
        it.pdfUrl = StubServer.bool(a, "pdf") ? relative(st, StubServer.str(a, "pdfurl", null)) : null;
        it.extraEn = StubServer.str(a, "extraEnText", "");
        it.extraAr = StubServer.str(a, "extraArText", "");
        String phone = StubServer.str(dto, "ownerPhone", "");
        it.ownerPhone = phone.isEmpty() ? st.users.get(it.ownerId).phone.code + st.users.get(it.ownerId).phone.number
                : StubServer.str(dto, "ownerPhoneCode", "") + phone;
        // the fee of the duration chosen, among the category's three
        String kind = it.type == MARKET ? "market" : "auction";
        long days = Math.round((it.end - it.start) / (double) Store.DAY);
        it.fee = 0;
        for (int i = 1; i <= 3; i++)
            if (StubServer.i(cat, kind + "Duration" + i, -1) == days) it.fee = StubServer.i(cat, kind + "Fee" + i, 0);
        it.values.clear();
        if (dto.has("items")) for (JsonElement e : dto.getAsJsonArray("items")) {
            JsonObject x = e.getAsJsonObject();
            String value = StubServer.str(x, "defValue", StubServer.str(x, "rowValue", null));
            if (value != null) it.values.put(StubServer.i(x, "defID", 0), value);
        }
        List<String> images = new ArrayList<>();
        if (dto.has("images")) for (JsonElement e : dto.getAsJsonArray("images")) {
            JsonObject x = e.getAsJsonObject();
            String image = StubServer.str(x, "image", StubServer.str(x, "base64", ""));
            if (image.isEmpty()) continue;
            if (!StubServer.bool(x, "isUrl") && image.startsWith("data:")) {
                String name = "img-" + it.id + "-" + (st.files.size() + 1) + ".jpg";
                st.files.put(name, Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)));
                image = "files/" + name;
            }
            if (StubServer.bool(x, "isCover")) images.add(0, relative(st, image));
            else images.add(relative(st, image));
        }
        if (!images.isEmpty() || it.images.isEmpty()) {
            it.images.clear();
            it.images.addAll(images);
        }
    }

    static String relative(Store st, String url) {
        return url != null && url.startsWith(st.baseUrl) ? url.substring(st.baseUrl.length()) : url;
    }

    // ---------------------------------------------------------------- views

    /** An item as the lists and the hub events show it to one viewer. */
    static JsonObject card(Store st, Item it, User v, String lang) {
        long now = st.now();
        boolean mine = v != null && v.id.equals(it.ownerId);
        JsonObject o = new JsonObject();
        o.addProperty("id", it.id);
        o.addProperty("auctionId", it.id);
        o.addProperty("title", title(st, it, lang));
        o.addProperty("desc", "ar".equals(lang) ? it.extraAr : it.extraEn);
        o.addProperty("categoryId", it.categoryId);
        o.addProperty("auctionType", it.type);
        o.addProperty("price", it.type == MARKET ? it.startValue : Math.max(it.highest(), it.startValue));
        o.addProperty("startingPrice", it.startValue);
        o.addProperty("bidRate", it.bidRate);
        o.addProperty("neededCredit", it.holdCredit);
        o.addProperty("fee", it.fee);
        o.addProperty("buyNowAmount", it.buyNowAmount);
        o.addProperty("isBuyNow", it.buyNow && !it.buyNowDisabled);
        o.addProperty("isActive", it.type == AUCTION ? st.running(it) : it.status == ACTIVE && !it.sold && now < it.end);
        o.addProperty("ownerId", it.ownerId);
        o.addProperty("ownerPhoneNumber", it.ownerPhone);
        o.addProperty("isMyAd", mine);
        o.addProperty("isMyAuction", mine);
        o.addProperty("isFavourite", v != null && v.favourites.contains(it.id));
        o.addProperty("isSaved", v != null && v.alarms.contains(it.id));
        o.addProperty("noOfImages", it.images.size());
        o.addProperty("coverImage", it.images.isEmpty() ? null : it.images.get(0));
        o.addProperty("hasPdf", it.pdfUrl != null);
        if (it.pdfUrl != null) o.addProperty("pdfUrl", it.pdfUrl);
        o.addProperty("isPromoted", it.promoted);
        o.addProperty("auctionStatus", it.status);
        o.addProperty("auctionTag", tag(st, it));
        if (it.rejectEn != null) {
            o.addProperty("rejectedMsgEn", it.rejectEn);
            o.addProperty("rejectedMsgAr", it.rejectAr);
        }
        o.addProperty("isSold", it.sold);
        if (it.sold) o.addProperty("soldDate", iso(it.soldAt));
        o.addProperty("createdAt", iso(it.created));
        o.addProperty("startDate", iso(it.start));
        o.addProperty("time", iso(it.start));
        o.addProperty("endDate", iso(it.end));
        o.addProperty("endTime", iso(it.end));
        o.addProperty("isExpired", it.type == MARKET && !it.sold && now >= it.end);
        o.addProperty("isLocked", it.locked());
        o.addProperty("activeBidders", bidders(it));
        Bid top = it.top();
        o.addProperty("highestBid", it.highest());
        o.addProperty("highestBider", top == null ? "" : top.userName);
        o.addProperty("highestBiderId", top == null ? "" : top.userId);
        o.addProperty("endStatus", it.endStatus);
        // seconds until the start: 0 once it has started
        o.addProperty("auctionDuration", Math.max(0, (it.start - now) / 1000));
        if (it.winnerId != null) o.addProperty("winner", st.users.get(it.winnerId).userName);
        o.add("definitions", definitions(st, it, lang, true, false));
        return o;
    }

    /** AuctionTagEnum: Live 0, Today 1, ComingSoon 2, Ended 3, Reschedule 4, Pending 5, Rejected 6, WaitingForPayment 7. */
    static int tag(Store st, Item it) {
        if (it.status == PENDING) return 5;
        if (it.status == REJECTED) return 6;
        if (it.status == WAITING_PAY) return 7;
        if (it.endStatus == 4) return 4;
        if (it.endStatus != 0 || it.type == MARKET && st.now() >= it.end) return 3;
        if (it.type == MARKET || st.running(it)) return 0;
        return it.start < endOfToday(st) ? 1 : 2;
    }

    static int bidders(Item it) {
        HashSet<String> ids = new HashSet<>();
        for (Bid b : it.bids) ids.add(b.userId);
        return ids.size();
    }

    /** The AuctionStatus payload, with the capitalised names the screens read. */
    static JsonObject status(Item it) {
        JsonObject o = new JsonObject();
        Bid top = it.top();
        o.addProperty("Id", it.id);
        o.addProperty("EndStatus", it.endStatus);
        o.addProperty("HighestBid", it.highest());
        o.addProperty("IsLocked", it.locked());
        o.addProperty("CanBuyNow", it.buyNow && !it.buyNowDisabled && it.endStatus == 0);
        o.addProperty("IsPromoted", it.promoted);
        o.addProperty("IsActive", it.endStatus == 0);
        o.addProperty("ActiveBidders", bidders(it));
        o.addProperty("BidderName", top == null ? "" : top.userName);
        o.addProperty("BidderId", top == null ? "" : top.userId);
        return o;
    }

    static JsonObject history(Bid b) {
        JsonObject o = new JsonObject();
        o.addProperty("bidAmmount", b.amount);
        o.addProperty("isAuto", b.auto);
        o.addProperty("isBuyNowBid", b.buyNow);
        o.addProperty("bidderId", b.userId);
        o.addProperty("bidderName", b.userName);
        o.addProperty("bidTime", iso(b.time));
        return o;
    }

    /** ComplainType: 0 hide, 1 active, 2 passive (already sent); only the winner and the owner of a sold auction. */
    static int canComplain(Item it, User v) {
        if (v == null || it.endStatus != 1 || !(v.id.equals(it.winnerId) || v.id.equals(it.ownerId))) return 0;
        return v.complained.contains(it.id) ? 2 : 1;
    }

    /** Auction/Get: the viewer's flags at the top, the item under "auction", and the contact of the other party. */
    static JsonObject details(Store st, Item it, User v, String lang, boolean forUpdate) {
        long now = st.now();
        JsonObject o = new JsonObject();
        o.addProperty("isFavourite", v != null && v.favourites.contains(it.id));
        o.addProperty("isLocked", it.locked());
        o.addProperty("canComplain", canComplain(it, v));
        if (v != null && it.autoBids.containsKey(v.id)) o.addProperty("currentAutoBid", it.autoBids.get(v.id));
        JsonObject a = new JsonObject();
        Bid top = it.top();
        a.addProperty("auctionID", it.id);
        a.addProperty("categoryID", it.categoryId);
        a.addProperty("categoryId", it.categoryId);
        a.addProperty("auctionType", it.type);
        a.addProperty("auctionStatus", it.status);
        a.addProperty("auctionTag", tag(st, it));
        a.addProperty("title", title(st, it, lang));
        a.addProperty("auctionStartTime", iso(it.start));
        a.addProperty("auctionEndTime", iso(it.end));
        a.addProperty("currentDateTime", iso(now));
        a.addProperty("auctionStartValue", it.startValue);
        a.addProperty("auctionRate", it.bidRate);
        a.addProperty("holdCredit", it.holdCredit);
        a.addProperty("auctionLocked", it.lockLimit > 0 ? 1 : 0);
        a.addProperty("auctionLockLimit", it.lockLimit);
        a.addProperty("buyNowAmount", it.buyNowAmount);
        a.addProperty("isBuyNow", it.buyNow && !it.buyNowDisabled);
        a.addProperty("auctionEndStatus", it.endStatus);
        a.addProperty("highestBid", it.highest());
        a.addProperty("highestBidderUser", top == null ? "" : top.userName);
        a.addProperty("highestBidderID", top == null ? "" : top.userId);
        a.addProperty("isStarted", it.type == AUCTION && it.started);
        a.addProperty("isSold", it.sold);
        if (it.sold) a.addProperty("soldDate", iso(it.soldAt));
        a.addProperty("isExpired", it.type == MARKET && !it.sold && now >= it.end);
        a.addProperty("promoted", it.promoted);
        a.addProperty("isMyAuction", v != null && v.id.equals(it.ownerId));
        a.addProperty("pdf", it.pdfUrl != null);
        if (it.pdfUrl != null) {
            a.addProperty("pdfurl", it.pdfUrl);
            a.addProperty("pdfUrl", it.pdfUrl);
        }
        a.addProperty("extraEnText", it.extraEn);
        a.addProperty("extraArText", it.extraAr);
        a.addProperty("noOfimages", it.images.size());
        o.add("auction", a);
        JsonArray images = new JsonArray();
        for (String img : it.images) images.add(img);
        o.add("images", images);
        o.add("thumbnailImages", images);
        JsonArray history = new JsonArray();
        for (Bid b : it.bids) history.add(history(b));
        o.add("history", history);
        o.add("definitions", definitions(st, it, lang, false, forUpdate));
        User owner = st.users.get(it.ownerId);
        if (it.type == MARKET || v != null && v.id.equals(it.winnerId)) o.add("owner", contact(owner, it.ownerPhone));
        if (v != null && v.id.equals(it.ownerId) && it.winnerId != null) {
            User w = st.users.get(it.winnerId);
            o.add("winner", contact(w, w.phone.code + w.phone.number));
        }
        return o;
    }

    static JsonObject contact(User u, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("fullName", u.fullName);
        o.addProperty("email", u.email);
        o.addProperty("fullPhone", phone);
        return o;
    }

    // ---------------------------------------------------------------- categories and definitions

    /** The groups of categories of a type (1 auction, 2 market; a category of type 3 is both), in the language. */
    static JsonArray categories(StubServer.Req r) {
        Store st = r.store;
        int type = r.qi(0, "categoryType");
        String forPost = r.q("forPost"), forView = r.q("forView");
        JsonArray out = new JsonArray();
        for (JsonElement g : st.seed.getAsJsonArray("categories")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray cats = new JsonArray();
            for (JsonElement c : group.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject();
                int t = cat.get("type").getAsInt();
                if ((t & type) == 0 || "true".equalsIgnoreCase(forPost) && !cat.get("forPost").getAsBoolean()
                        || "true".equalsIgnoreCase(forView) && !cat.get("forView").getAsBoolean()) continue;
                JsonObject x = cat.deepCopy();
                x.addProperty("id", cat.get("categoryId").getAsInt());
                x.addProperty("name", "ar".equals(r.lang()) ? cat.get("arName").getAsString() : cat.get("enName").getAsString());
                x.addProperty("label", Store.tr(group.get("label").getAsString(), r.lang()));
                x.addProperty("labelId", group.get("labelId").getAsString());
                cats.add(x);
            }
            if (cats.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("labelId", group.get("labelId").getAsString());
            o.addProperty("label", Store.tr(group.get("label").getAsString(), r.lang()));
            o.add("categories", cats);
            o.add("child", new JsonArray());
            out.add(o);
        }
        return out;
    }

    static boolean applies(JsonObject def, int categoryId) {
        for (JsonElement c : def.getAsJsonArray("categories")) if (c.getAsInt() == categoryId) return true;
        return false;
    }

    static JsonObject definition(JsonObject d, String lang) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"defID", "type", "isRequired", "isFormatted", "unit", "icon", "order", "isTitle", "inCard", "renderAs"})
            if (d.has(k)) o.add(k, d.get(k));
        o.addProperty("name", Store.tr(d.get("name").getAsString(), lang));
        o.addProperty("isPrimary", d.has("children"));
        // the service sends its flags whether set or not
        if (!d.has("isFormatted")) o.addProperty("isFormatted", false);
        JsonArray values = new JsonArray();
        if (d.has("values")) for (JsonElement v : d.getAsJsonArray("values")) values.add(value(v.getAsJsonObject(), lang));
        o.add("values", values);
        JsonArray children = new JsonArray();
        if (d.has("children")) for (JsonElement c : d.getAsJsonArray("children")) children.add(definition(c.getAsJsonObject(), lang));
        o.add("children", children);
        return o;
    }

    static JsonObject value(JsonObject v, String lang) {
        JsonObject o = v.deepCopy();
        o.addProperty("value", Store.tr(v.get("value").getAsString(), lang));
        if (!o.has("order")) o.addProperty("order", v.get("id").getAsInt());
        return o;
    }

    /** Every definition of the item's category, children included, in order. */
    static List<JsonObject> flat(Store st, int categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : st.seed.getAsJsonArray("definitions"))
            if (applies(d.getAsJsonObject(), categoryId)) flatten(d.getAsJsonObject(), out);
        return out;
    }

    private static void flatten(JsonObject d, List<JsonObject> out) {
        out.add(d);
        if (d.has("children")) for (JsonElement c : d.getAsJsonArray("children")) flatten(c.getAsJsonObject(), out);
    }

    /** The item's values as shown (list values by name, yes/no for switches), or raw for editing. */
    static JsonArray definitions(Store st, Item it, String lang, boolean cardOnly, boolean raw) {
        JsonArray out = new JsonArray();
        for (JsonObject d : flat(st, it.categoryId)) {
            int id = d.get("defID").getAsInt();
            String value = it.values.get(id);
            if (value == null || cardOnly && !(d.has("inCard") && d.get("inCard").getAsBoolean())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("auctionId", it.id);
            o.addProperty("defId", id);
            o.addProperty("defName", Store.tr(d.get("name").getAsString(), lang));
            // for editing the entered value, a switch's as yes or no (as the post form reads it back)
            boolean yesNo = raw && d.get("type").getAsInt() == 2;
            o.addProperty("defValue", yesNo ? ("true".equalsIgnoreCase(value) ? "yes" : "no") : raw ? value : display(st, d, value, lang));
            if (d.has("unit")) o.addProperty("defUnit", d.get("unit").getAsString());
            if (d.has("icon")) o.addProperty("defIcon", d.get("icon").getAsString());
            o.addProperty("isFormatted", d.has("isFormatted") && d.get("isFormatted").getAsBoolean());
            o.addProperty("order", d.get("order").getAsInt());
            out.add(o);
        }
        return out;
    }

    static String display(Store st, JsonObject d, String raw, String lang) {
        int type = d.get("type").getAsInt();
        if (type == 2) return st.t("true".equalsIgnoreCase(raw) ? "appYes" : "mobAppNo", lang);
        if (type != 4) return raw;
        List<JsonElement> values = new ArrayList<>();
        if (d.has("values")) d.getAsJsonArray("values").forEach(values::add);
        JsonElement children = st.seed.getAsJsonObject("childValues").get(d.get("defID").getAsString());
        if (children != null) children.getAsJsonArray().forEach(values::add);
        for (JsonElement v : values)
            if (v.getAsJsonObject().get("id").getAsString().equals(raw)) return Store.tr(v.getAsJsonObject().get("value").getAsString(), lang);
        return raw;
    }

    /** The values of the title definitions, or the category's name. */
    static String title(Store st, Item it, String lang) {
        StringBuilder b = new StringBuilder();
        for (JsonObject d : flat(st, it.categoryId)) {
            String value = it.values.get(d.get("defID").getAsInt());
            if (value != null && d.has("isTitle") && d.get("isTitle").getAsBoolean()) b.append(b.length() > 0 ? " " : "").append(display(st, d, value, lang));
        }
        if (b.length() > 0) return b.toString();
        JsonObject cat = st.category(it.categoryId);
        return cat == null ? "#" + it.id : cat.get("ar".equals(lang) ? "arName" : "enName").getAsString();
    }
}
