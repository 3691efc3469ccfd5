// Part of the replacement for the app's backends: accounts (api/Authenticate, api/Account),
// uploads (api/upload, files served back by URL) and the payment stand-in (api/Payment), a billing
// service that always answers "unpaid": its link opens a page that completes no payment.
package com.fentenex.stubserver;

import com.fentenex.stubserver.Store.ApiError;
import com.fentenex.stubserver.Store.Phone;
import com.fentenex.stubserver.Store.User;
import com.google.gson.JsonObject;
import io.javalin.http.HandlerType;
import io.javalin.http.UploadedFile;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static com.fentenex.stubserver.StubServer.bool;
import static com.fentenex.stubserver.StubServer.str;

class Accounts {

    static void routes(StubServer s) {
        Store st = s.store();
        s.on(HandlerType.POST, "/api/Authenticate/RequestToken", r -> {
            User u = st.user(str(r.body(), "username", ""));
            if (u == null || !u.password.equals(str(r.body(), "password", null))) throw new ApiError(400, "errorWrongCredentials", 400);
            if (!u.phone.confirmed) throw new ApiError(400, "errorPhoneNotConfirmed", 400);
            return session(st, u);
        });
        s.on(HandlerType.POST, "/api/Account/AddNewUser", r -> {
            JsonObject b = r.body();
            String name = str(b, "userName", "").trim(), password = str(b, "password", "");
            if (name.length() < 8 || name.length() > 16) throw new ApiError(400, "errorInvalidUserName", 400);
            if (st.user(name) != null) throw new ApiError(400, "errorUserNameTaken", 400);
            if (password.length() < 6) throw new ApiError(400, "errorInvalidPassword", 400);
            if (str(b, "phoneNumber", "").isBlank()) throw new ApiError(400, "errorInvalidPhone", 400);
            User u = new User();
            u.id = "u" + (st.users.size() + 1) + "-" + Integer.toHexString(name.hashCode());
            u.userName = name;
            u.password = password;
            u.fullName = (str(b, "fName", "") + " " + str(b, "lName", "")).trim();
            u.email = str(b, "email", "");
            u.dob = str(b, "dob", null);
            u.createDate = Store.iso(st.now());
            u.phone = new Phone(str(b, "phoneCode", ""), str(b, "phoneNumber", ""));
            u.phone.isDefault = true;
            st.users.put(u.id, u);
            st.sendCode(u, false);
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            return o;
        });
        // the app's registration resend names the user; the profile's "add phone" sends the new number with its token
        s.on(HandlerType.POST, "/api/Account/SendConfirmationCode", r -> {
            JsonObject b = r.body();
            User u = r.user();
            if (u != null && b.has("phoneNumber")) {
                String code = str(b, "phoneCode", ""), number = str(b, "phoneNumber", "");
                if (u.phone2 == null || !(u.phone2.code + u.phone2.number).equals(code + number)) u.phone2 = new Phone(code, number);
                st.sendCode(u, true);
            } else {
                u = st.user(str(b, "userName", ""));
                if (u == null) throw new ApiError(404, "errorUserNotFound", 404);
                boolean second = b.has("isPrimaryPhone") && !bool(b, "isPrimaryPhone") && u.phone2 != null;
                st.sendCode(u, second);
            }
            JsonObject o = new JsonObject();
            o.addProperty("sent", true);
            return o;
        });
        s.on(HandlerType.PUT, "/api/Account/VerifyPhoneNumber", r -> {
            JsonObject b = r.body();
            User u = b.has("userName") ? st.user(str(b, "userName", "")) : r.needUser();
            String code = str(b, "confirmationCode", str(b, "otp", ""));
            if (u == null || u.code == null || !u.code.equals(code.trim())) throw new ApiError(400, "errorWrongCode", 400);
            (u.codeForSecond ? u.phone2 : u.phone).confirmed = true;
            u.code = null;
            return session(st, u);
        });
        s.on(HandlerType.PUT, "/api/Account/ForgotPassword", r -> {
            User u = st.user(str(r.body(), "userName", ""));
            if (u == null) throw new ApiError(404, "errorUserNotFound", 404);
            st.newPassword(u);
            JsonObject o = new JsonObject();
            o.addProperty("sent", true);
            return o;
        });
        s.on(HandlerType.GET, "/api/Account/getUserProfile", r -> profile(st, r.needUser()));
        s.on(HandlerType.PUT, "/api/Account/changePassword", r -> {
            User u = r.needUser();
            String next = str(r.body(), "newPassword", "");
            if (!u.password.equals(str(r.body(), "currentPassword", null))) throw new ApiError(400, "errorWrongPassword", 400);
            if (next.length() < 6) throw new ApiError(400, "errorInvalidPassword", 400);
            u.password = next;
            return profile(st, u);
        });
        s.on(HandlerType.PUT, "/api/Account/updateQid", r -> {
            User u = r.needUser();
            String qId = r.q("Qid") == null ? "" : r.q("Qid").trim();
            if (!qId.matches("[0-9]{11}")) throw new ApiError(400, "errorInvalidQid", 400);
            u.qId = qId;
            return profile(st, u);
        });
        s.on(HandlerType.PUT, "/api/Account/SetDefaultPhoneNumber", r -> {
            User u = r.needUser();
            // index 1 is the first phone, 0 the second
            Phone p = r.qi(1, "index") == 0 ? u.phone2 : u.phone;
            if (p == null) throw new ApiError(404, "errorNotFound", 404);
            if (!p.confirmed) throw new ApiError(400, "errorPhoneNotConfirmed", 400);
            u.phone.isDefault = p == u.phone;
            if (u.phone2 != null) u.phone2.isDefault = p == u.phone2;
            return profile(st, u);
        });
        s.on(HandlerType.DELETE, "/api/Account/deleteSecondPhoneNumber", r -> {
            User u = r.needUser();
            if (u.phone2 == null) throw new ApiError(404, "errorNotFound", 404);
            u.phone2 = null;
            u.phone.isDefault = true;
            return profile(st, u);
        });

        s.on(HandlerType.POST, "/api/upload/uploadfile", r -> {
            r.needUser();
            UploadedFile file = r.ctx.uploadedFile("file");
            if (file == null) throw new ApiError(400, "errorNoFile", 400);
            String name = "up-" + (st.files.size() + 1) + "-" + file.filename().replaceAll("[^A-Za-z0-9._-]", "_");
            st.files.put(name, file.content().readAllBytes());
            return st.baseUrl + "files/" + name;
        });
        s.on(HandlerType.DELETE, "/api/upload/deleteFile", r -> {
            r.needUser();
            String url = r.q("url") == null ? "" : r.q("url");
            if (st.files.remove(url.substring(url.lastIndexOf('/') + 1)) == null) throw new ApiError(404, "errorNotFound", 404);
            JsonObject o = new JsonObject();
            o.addProperty("deleted", url);
            return o;
        });
        s.on(HandlerType.GET, "/files/{name}", r -> {
            String name = r.ctx.pathParam("name"), lower = name.toLowerCase();
            byte[] bytes = st.files.get(name);
            if (bytes == null && lower.matches(".*\\.(png|jpg|jpeg)")) bytes = picture(lower);
            if (bytes == null) throw new ApiError(404, "errorNotFound", 404);
            r.ctx.contentType(lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".png") ? "image/png" : "image/jpeg");
            return bytes;
        });

        s.on(HandlerType.GET, "/api/Payment/CalculateFee", r -> {
            r.needUser();
            int amount = r.qi(0, "amount");
            if (amount <= 0) throw new ApiError(400, "errorInvalidPrice", 400);
            int percent = st.seed.getAsJsonObject("payment").get("feePercent").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("amount", amount);
            o.addProperty("result", (amount * percent + 99) / 100);
            return o;
        });
        s.on(HandlerType.POST, "/api/Payment/GeneratePaymentLink", r -> {
            User u = r.needUser();
            int amount = StubServer.i(r.body(), "amount", 0);
            if (amount <= 0) throw new ApiError(400, "errorInvalidPrice", 400);
            String id = Integer.toHexString((u.id + st.payments.size()).hashCode());
            st.payments.put(id, amount);
            return st.baseUrl + "payment/" + id;
        });
        s.on(HandlerType.GET, "/payment/{id}", r -> {
            Integer amount = st.payments.get(r.ctx.pathParam("id"));
            if (amount == null) throw new ApiError(404, "errorNotFound", 404);
            r.ctx.contentType("text/html; charset=utf-8");
            return ("<html><body><h3>" + String.format(Locale.ENGLISH, "%,d", amount) + " QAR</h3>"
                    + "<p>No payment can be made here: this payment is not completed and no credit is added.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    static JsonObject session(Store st, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", st.login(u));
        o.addProperty("fullName", u.fullName);
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("expiration", Store.iso(st.now() + 30 * Store.DAY));
        return o;
    }

    static JsonObject profile(Store st, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("fullName", u.fullName);
        o.addProperty("email", u.email);
        o.addProperty("qId", u.qId);
        o.add("phone", phone(u.phone));
        o.addProperty("fullPhone", u.phone.code + " " + u.phone.number);
        if (u.phone2 != null) {
            o.add("phone2", phone(u.phone2));
            o.addProperty("fullPhone2", u.phone2.code + " " + u.phone2.number);
        }
        o.addProperty("isApproved", true);
        o.addProperty("isActive", true);
        o.addProperty("phoneConfirmed", u.phone.confirmed);
        o.addProperty("isLockedOut", false);
        o.addProperty("createDate", u.createDate);
        o.add("credit", st.creditJson(u));
        o.addProperty("roleName", "User");
        o.addProperty("isOn", u.isOn);
        return o;
    }

    static JsonObject phone(Phone p) {
        JsonObject o = new JsonObject();
        o.addProperty("phoneNumber", p.number);
        o.addProperty("phoneCode", p.code);
        o.addProperty("confirmed", p.confirmed);
        o.addProperty("isDefault", p.isDefault);
        return o;
    }

    /**
     * A picture for a seeded image name: a plain image in a colour drawn from the name. The top and
     * bottom promotion banners take the shape that the screens give them: the screen width (356 dp
     * on a 360 dp screen) by 110 dp, or by 62 dp at the bottom of the home screen.
     */
    static byte[] picture(String name) throws Exception {
        boolean banner = name.matches("promo-.*-(top|bottom)\\..*");
        int width = banner ? 356 : 320, height = !banner ? 240 : name.startsWith("promo-main-bottom.") ? 62 : 110;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }
}
