// Part of the replacement for the app's backends: the listings service (ads of cars for sale, cars
// for rent and motorcycles, their lookup lists, showrooms, super ads, saved-search notifications),
// the settings, the resources (UI texts) and the content pages.
package com.fentenex.stubserver;

import com.fentenex.stubserver.Store.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.http.HandlerType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.fentenex.stubserver.StubServer.bool;
import static com.fentenex.stubserver.StubServer.i;
import static com.fentenex.stubserver.StubServer.str;

class Listings {
    /** section, list, criteria key, list key, details, details key, lookups, lookups key, super ads, super ads key, showrooms, showrooms key */
    static final String[][] SECTIONS = {
            {"sale", "FenteNexService.svc/SaleCarsData", "SearchCriteriaForSaleCars", "SaleCarsInfo", "FenteNexService.svc/SaleCarDetails", "SaleCarDetails",
                    "FenteNexService.svc/SaleCarsLookupData", "SaleCarsLookupData", "FenteNexService.svc/SaleCarSuperAds", "SuperAds",
                    "FenteNexService.svc/SaleCarShowRoomsList", "ShowRooms"},
            {"rent", "QatarRentService.svc/RentCarsData", "SearchCriteriaForRentCars", "RentCarsInfo", "QatarRentService.svc/RentCarDetails", "RentCarDetails",
                    "QatarRentService.svc/RentCarsLookupData", "RentCarsLookupData", "QatarRentService.svc/RentCarSuperAds", "SuperAdsRent",
                    "QatarRentService.svc/RentCarShowRoomsList", "ShowRoomsRent"},
            {"bike", "QatarBikeService.svc/BikesData", "SearchCriteriaForBikes", "BikesInfo", "QatarBikeService.svc/BikeDetails", "BikeDetail",
                    "QatarBikeService.svc/BikeLookupData", "BikesLookupData", "QatarBikeService.svc/BikeSuperAds", "SuperAdsBikes", null, null}};

    /** An ad's id field, its lookup list, and the text field the details show for it (if any). */
    static final String[][] LOOKUPS = {{"MakeID", "Makers", null}, {"ClassID", "Classes", null}, {"ModelID", "CarModels", null},
            {"CarType", "Types", null}, {"CylinderCount", "Cylinders", "Cylinders"}, {"GearType", "GearTypes", "GearType"},
            {"Body", "Colors", "BodyColor"}, {"InsideInteriorColor", "InsideColors", "InsideColor"}, {"DoorID", "NumberOfDoors", null},
            {"SeatType", "SeatTypes", "SeatType"}, {"DriverID", "Driver", "Driver"}, {"InsuranceID", "Insurance", "Insurance"},
            {"PickupID", "Pickup", null}, {"DropOffID", "DropOff", null}, {"RentTypeID", "Rent", null}, {"Power", "Power", "HorsePower"},
            {"ECooling", "ECooling", "EngineCooling"}, {"Stroke", "Stroke", "EngineStroke"}, {"Seats", "Seats", "SeatCount"},
            {"GearShifting", "GearShift", "GearShift"}, {"SellerType", "SellerTypes", null}};
    /** Switches of an ad shown as yes/no text: the ad's flag and the text field. */
    static final String[][] FLAGS = {{"SlideRoof", "SRoof"}, {"Sensors", "Sensors"}, {"Bluetooth", "Bluetooth"}, {"GPS", "GPS"},
            {"CD", "CD"}, {"DVD", "DVD"}, {"SoundSystem", "SoundSystem"}, {"Warranty", "Warranty"}, {"Camera", "Camera"}, {"ReverseGear", "ReverseGear"}};
    /** Search keys that are not equal-value matches on an ad field. */
    static final Set<String> CONTROL = Set.of("PageNo", "OrderBy", "SortByColumn", "SPC", "PageSize", "SellerID", "AdType", "ModeOfLanguage",
            "PriceFrom", "PriceTo", "YearFrom", "YearTo", "MileageFrom", "MileageTo", "EngineFrom", "EngineTo");

    static void routes(StubServer s) {
        Store st = s.store();
        for (String[] sec : SECTIONS) {
            s.on(HandlerType.POST, "/" + sec[1], r -> list(r, sec, r.body().getAsJsonObject(sec[2])));
            s.on(HandlerType.POST, "/" + sec[4], r -> {
                int id = i(r.body(), "RecordID", 0);
                for (JsonElement ad : section(st, sec[0]).getAsJsonArray("ads"))
                    if (i(ad.getAsJsonObject(), "RecordID", -1) == id) {
                        JsonObject o = new JsonObject();
                        o.add(sec[5], ad(st, sec[0], ad.getAsJsonObject(), r.lang()));
                        return o;
                    }
                throw new ApiError(404, "errorNotFound", 404);
            });
            s.on(HandlerType.POST, "/" + sec[6], r -> {
                JsonObject lists = new JsonObject();
                for (Map.Entry<String, JsonElement> e : lookups(st, sec[0]).entrySet()) {
                    JsonArray a = new JsonArray();
                    for (JsonElement x : e.getValue().getAsJsonArray()) {
                        JsonObject o = x.getAsJsonObject().deepCopy();
                        o.addProperty("Name", Store.tr(o.get("Name").getAsString(), r.lang()));
                        a.add(o);
                    }
                    lists.add(e.getKey(), a);
                }
                JsonObject o = new JsonObject();
                o.add(sec[7], lists);
                return o;
            });
            s.on(HandlerType.POST, "/" + sec[8], r -> {
                JsonArray a = new JsonArray();
                for (JsonElement x : section(st, sec[0]).getAsJsonArray("superAds")) a.add(x);
                JsonObject o = new JsonObject();
                o.add(sec[9], a);
                return o;
            });
            if (sec[10] != null) s.on(HandlerType.POST, "/" + sec[10], r -> {
                JsonObject c = r.body().getAsJsonObject("SearchCriteriaForSaleCarShowRooms");
                List<JsonObject> rooms = new ArrayList<>();
                for (JsonElement x : section(st, sec[0]).getAsJsonArray("showrooms")) rooms.add(showroom(x.getAsJsonObject(), r.lang()));
                rooms.sort(Comparator.comparing(x -> x.get("Name").getAsString()));
                if (i(c, "OrderBy", 1) == 0) java.util.Collections.reverse(rooms);
                JsonObject o = new JsonObject();
                o.add(sec[11], page(rooms, c));
                return o;
            });
        }

        s.on(HandlerType.POST, "/FenteNexService.svc/GetSettingsData", r -> {
            JsonObject settings = st.seed.getAsJsonObject("settings");
            // the content pages open in the caller's language
            JsonObject o = new JsonObject();
            o.add("AppSettings", JsonParser.parseString(settings.toString().replaceAll("\"pages/([A-Za-z]+)\"", "\"pages/$1?lang=" + r.lang() + "\"")));
            return o;
        });
        s.on(HandlerType.GET, "/api/Resource/Get", r -> {
            JsonArray out = new JsonArray();
            int id = "ar".equals(r.lang()) ? 100_000 : 0;
            for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("resources").entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ++id);
                o.addProperty("isArray", e.getValue().isJsonArray());
                o.addProperty("keyText", e.getKey());
                o.addProperty("valueText", st.t(e.getKey(), r.lang()));
                o.addProperty("languageId", r.lang());
                out.add(o);
            }
            return out;
        });
        s.on(HandlerType.GET, "/FenteNexService.svc/GetResources", r -> {
            JsonObject resource = new JsonObject();
            resource.addProperty("Key", r.q("key"));
            resource.addProperty("Value", page(st, r.q("key"), r.q("languageCode"), r.qi(1, "mode")));
            JsonObject o = new JsonObject();
            o.add("Resource", resource);
            return o;
        });
        s.on(HandlerType.GET, "/pages/{key}", r -> {
            r.ctx.contentType("text/html; charset=utf-8");
            return page(st, r.ctx.pathParam("key"), r.q("lang"), 1).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });

        // saved searches of cars for sale, kept per device token
        s.on(HandlerType.GET, "/FenteNexService.svc/GetNotificationsWithDeviceToken/{token}", r -> alerts(st, r.ctx.pathParam("token")));
        s.on(HandlerType.GET, "/FenteNexService.svc/GetNotificationsWithDeviceToken", r -> alerts(st, ""));
        s.on(HandlerType.POST, "/FenteNexService.svc/InsertUpdateDeleteNotification", r -> {
            JsonObject n = r.body().getAsJsonObject("UserNotification");
            if (n == null) throw new ApiError(400, "errorNotAllowed", 400);
            List<JsonObject> list = st.alerts.computeIfAbsent(str(n, "DeviceToken", ""), k -> new ArrayList<>());
            int id = i(n, "NotificationID", 0);
            JsonObject found = null;
            for (JsonObject x : list) if (i(x, "NotificationID", -1) == id) found = x;
            String type = str(n, "ExecutionType", "");
            if ("ADD".equals(type)) {
                list.removeIf(x -> i(x, "TabOrder", 0) == i(n, "TabOrder", 0));
                found = new JsonObject();
                found.addProperty("NotificationID", st.nextAlertId++);
                found.addProperty("TabOrder", i(n, "TabOrder", 1));
                list.add(found);
            } else if (found == null) throw new ApiError(404, "errorNotFound", 404);
            if ("DELETE".equals(type)) list.remove(found);
            else {
                found.addProperty("IsEnabled", bool(n, "IsEnabled"));
                String criteria = str(n, "FilterCriteriaJson", "");
                if (!"SETENABLE".equals(type) && !criteria.isEmpty()) found.addProperty("FilterCriteriaJson", criteria);
            }
            JsonObject o = new JsonObject();
            o.addProperty("IsResponseSuccessful", true);
            o.addProperty("NotificationID", found.get("NotificationID").getAsInt());
            return o;
        });
        s.on(HandlerType.GET, "/FenteNexService.svc/GetNotificationResults/{args}", r -> {
            String[] a = r.ctx.pathParam("args").split(",");
            JsonObject alert = null;
            for (List<JsonObject> list : st.alerts.values())
                for (JsonObject x : list) if (String.valueOf(i(x, "NotificationID", -1)).equals(a[1].trim())) alert = x;
            if (alert == null) throw new ApiError(404, "errorNotFound", 404);
            JsonObject c = criteria(alert);
            c.addProperty("PageNo", Integer.parseInt(a[2].trim()));
            c.addProperty("PageSize", a.length > 3 ? Integer.parseInt(a[3].trim()) : 20);
            JsonObject out = search(st, SECTIONS[0], c, a[0].trim());
            JsonObject o = new JsonObject();
            o.add("SaleCarsInfo", out);
            return o;
        });
    }

    static JsonObject section(Store st, String name) {
        return st.seed.getAsJsonObject("listings").getAsJsonObject(name);
    }

    static JsonObject lookups(Store st, String name) {
        return section(st, name).getAsJsonObject("lookups");
    }

    static JsonObject list(StubServer.Req r, String[] sec, JsonObject c) {
        JsonObject o = new JsonObject();
        JsonObject info = search(r.store, sec, c == null ? new JsonObject() : c, r.lang());
        int seller = c == null ? 0 : i(c, "SellerID", 0);
        if (seller != 0 && sec[10] != null)
            for (JsonElement x : section(r.store, sec[0]).getAsJsonArray("showrooms"))
                if (i(x.getAsJsonObject(), "ID", -1) == seller) {
                    o.add("ShowroomDetails", showroom(x.getAsJsonObject(), r.lang()));
                    info.addProperty("BannerLink", x.getAsJsonObject().get("Banner").getAsString());
                }
        o.add(sec[3], info);
        return o;
    }

    /** The ads of a section that match the criteria, sorted and paged as {TotalRecords, DataList}. */
    static JsonObject search(Store st, String[] sec, JsonObject c, String lang) {
        JsonObject lk = lookups(st, sec[0]);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : section(st, sec[0]).getAsJsonArray("ads"))
            if (matches(lk, e.getAsJsonObject(), c, sec[0])) found.add(e.getAsJsonObject());
        String column = switch (i(c, "SortByColumn", -1)) {
            case 5 -> "Year";
            case 6 -> sec[0].equals("rent") ? "DailyPrice" : "Price";
            case 7 -> "Mileage";
            default -> "Date";
        };
        // with no column chosen ads are newest first (a "Date" is days ago); else OrderBy 1 is ascending
        Comparator<JsonObject> by = Comparator.comparingInt(ad -> i(ad, column, 0));
        if (!column.equals("Date") && i(c, "OrderBy", -1) != 1) by = by.reversed();
        found.sort(by);
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : found) ads.add(ad(st, sec[0], ad, lang));
        return page(ads, c);
    }

    static JsonObject page(List<JsonObject> all, JsonObject c) {
        int size = Math.max(1, i(c, "PageSize", 20)), page = Math.max(1, i(c, "PageNo", 1));
        JsonArray data = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) data.add(all.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("TotalRecords", all.size());
        o.add("DataList", data);
        return o;
    }

    static boolean matches(JsonObject lk, JsonObject ad, JsonObject c, String section) {
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            // an id 0 is a list's "All" entry
            if (CONTROL.contains(e.getKey()) || !e.getValue().isJsonPrimitive() || "0".equals(e.getValue().getAsString())) continue;
            JsonElement a = ad.get(e.getKey());
            if (e.getValue().getAsJsonPrimitive().isBoolean()) {
                if (e.getValue().getAsBoolean() != (a != null && a.getAsBoolean())) return false;
            } else if (a == null || a.getAsInt() != e.getValue().getAsInt()) return false;
        }
        if (c.has("SellerID") && i(ad, "SellerID", 0) != i(c, "SellerID", 0)) return false;
        if (i(c, "SPC", 0) == 1 && !bool(ad, "Special")) return false;
        return within(i(ad, "rent".equals(section) ? "DailyPrice" : "Price", 0), bound(lk, "Prices", c, "PriceFrom"), bound(lk, "Prices", c, "PriceTo"))
                && within(i(ad, "Year", 0), c.has("YearFrom") ? i(c, "YearFrom", 0) : -1, c.has("YearTo") ? i(c, "YearTo", 0) : -1)
                && within(i(ad, "Mileage", 0), bound(lk, "Mileages", c, "MileageFrom"), bound(lk, "Mileages", c, "MileageTo"))
                && within(i(ad, "EngineSize", 0), bound(lk, "Engine", c, "EngineFrom"), bound(lk, "Engine", c, "EngineTo"));
    }

    static boolean within(int value, int from, int to) {
        return (from < 0 || value >= from) && (to <= 0 || value <= to);
    }

    /** A range bound: the id the app sends names an entry of a lookup list whose name starts with the number. */
    static int bound(JsonObject lk, String list, JsonObject c, String key) {
        if (!c.has(key)) return -1;
        int id = i(c, key, 0);
        if (id == 0 || !lk.has(list)) return id == 0 ? -1 : id;
        for (JsonElement x : lk.getAsJsonArray(list))
            if (i(x.getAsJsonObject(), "ID", -1) == id)
                return Integer.parseInt("0" + x.getAsJsonObject().get("Name").getAsString().split(" ")[0].replaceAll("[^0-9]", ""));
        return -1;
    }

    static String name(JsonObject lk, String list, JsonObject ad, String field, String lang) {
        if (!ad.has(field) || !lk.has(list)) return null;
        for (JsonElement x : lk.getAsJsonArray(list))
            if (i(x.getAsJsonObject(), "ID", -1) == i(ad, field, -2)) return Store.tr(x.getAsJsonObject().get("Name").getAsString(), lang);
        return null;
    }

    /** An ad as the lists and the details read it: ids for the filters, texts in the language for the screens. */
    static JsonObject ad(Store st, String section, JsonObject ad, String lang) {
        JsonObject lk = lookups(st, section);
        JsonObject o = new JsonObject();
        o.addProperty("RecordID", i(ad, "RecordID", 0));
        int seller = i(ad, "SellerID", 0);
        o.addProperty("SellerID", seller);
        o.addProperty("Seller", i(ad, "SellerType", 1));
        for (String[] m : LOOKUPS) {
            if (!ad.has(m[0])) continue;
            String text = name(lk, m[1], ad, m[0], lang);
            if (m[2] == null || !m[2].equals(m[0])) o.addProperty(m[0], i(ad, m[0], 0));
            if (m[2] != null && text != null) o.addProperty(m[2], text);
        }
        for (String[] f : FLAGS) if (ad.has(f[0])) o.addProperty(f[1], st.t(bool(ad, f[0]) ? "appYes" : "mobAppNo", lang));
        o.addProperty("SlideRoof", bool(ad, "SlideRoof"));
        o.addProperty("Phone", bool(ad, "Phone"));
        o.addProperty("Tv", bool(ad, "Tv"));
        StringBuilder title = new StringBuilder();
        for (String[] t : new String[][]{{"Makers", "MakeID"}, {"Classes", "ClassID"}, {"CarModels", "ModelID"}}) {
            String n = name(lk, t[0], ad, t[1], "en");
            if (n != null) title.append(n).append(' ');
        }
        o.addProperty("Title", Store.tr(title.append(i(ad, "Year", 0)).toString(), lang));
        o.addProperty("Year", String.valueOf(i(ad, "Year", 0)));
        o.addProperty("Mileage", String.valueOf(i(ad, "Mileage", 0)));
        if (ad.has("EngineSize")) o.addProperty("EngineSize", i(ad, "EngineSize", 0) + " cc");
        if (ad.has("DTrain")) o.addProperty("DTrain", ad.get("DTrain").getAsString());
        long now = st.now();
        o.addProperty("AdvertiseDate", wcf(now - i(ad, "Date", 0) * Store.DAY));
        boolean sold = ad.has("SoldDate");
        o.addProperty("IsSOLD", sold);
        if (sold) o.addProperty("OutDate", wcf(now - i(ad, "SoldDate", 0) * Store.DAY));
        String currency = Store.tr("QAR", lang);
        if (ad.has("Price")) o.addProperty("Price", String.format(Locale.ENGLISH, "%,d %s", i(ad, "Price", 0), currency));
        for (String p : new String[]{"DailyPrice", "WeeklyPrice", "MonthlyPrice"})
            if (ad.has(p)) o.addProperty(p, String.format(Locale.ENGLISH, "%,d", i(ad, p, 0)));
        JsonObject room = null;
        if (seller != 0 && section(st, section).has("showrooms"))
            for (JsonElement x : section(st, section).getAsJsonArray("showrooms")) if (i(x.getAsJsonObject(), "ID", -1) == seller) room = x.getAsJsonObject();
        o.addProperty("SellerName", room != null ? Store.tr(room.get("Name").getAsString(), lang) : str(ad, "SellerName", ""));
        o.addProperty("SellerContact1", room != null ? str(room, "Phone1", "") : str(ad, "Phone1", ""));
        o.addProperty("SellerContact2", room != null ? str(room, "Phone2", "") : str(ad, "Phone2", ""));
        // the app keeps every second entry: a thumbnail, then the picture
        JsonArray images = new JsonArray();
        for (JsonElement img : ad.getAsJsonArray("Images")) {
            images.add(img.getAsString() + "?thumb=1");
            images.add(img.getAsString());
        }
        o.add("Images", images);
        return o;
    }

    static String wcf(long ms) {
        return "/Date(" + ms + "+0300)/";
    }

    static JsonObject showroom(JsonObject x, String lang) {
        JsonObject o = x.deepCopy();
        o.addProperty("Name", Store.tr(x.get("Name").getAsString(), lang));
        o.addProperty("Address", Store.tr(x.get("Address").getAsString(), lang));
        return o;
    }

    static String page(Store st, String key, String lang, int mode) {
        JsonElement html = key == null ? null : st.seed.getAsJsonObject("pages").get(key);
        if (html == null) throw new ApiError(404, "errorNotFound", 404);
        String[] colors = mode == 2 ? new String[]{"#121212", "#f5f5f5"} : mode == 3 ? new String[]{"#fafafa", "#202020"} : new String[]{"#ffffff", "#000000"};
        return "<html dir=\"" + ("ar".equals(lang) ? "rtl" : "ltr") + "\"><body style=\"background:" + colors[0] + ";color:" + colors[1] + "\">"
                + Store.tr(html.getAsString(), lang) + "</body></html>";
    }

    static JsonObject criteria(JsonObject alert) {
        try {
            return JsonParser.parseString(str(alert, "FilterCriteriaJson", "{}")).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    static JsonObject alerts(Store st, String token) {
        JsonArray data = new JsonArray();
        for (JsonObject a : st.alerts.getOrDefault(token, List.of())) {
            JsonObject o = a.deepCopy();
            JsonObject c = criteria(a);
            c.addProperty("PageSize", 1);
            o.addProperty("ResultCount", search(st, SECTIONS[0], c, "en").get("TotalRecords").getAsInt());
            if (!o.has("FilterCriteriaJson")) o.addProperty("FilterCriteriaJson", "{}");
            if (!o.has("IsEnabled")) o.addProperty("IsEnabled", true);
            data.add(o);
        }
        JsonObject list = new JsonObject();
        list.addProperty("TotalRecords", data.size());
        list.add("DataList", data);
        JsonObject o = new JsonObject();
        o.add("UserNotifications", list);
        return o;
    }
}
