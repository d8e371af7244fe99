/*
 * Replacement server, start area: welcome slides, login by SMS code, registration, push token.
 */
package org.lanlavan.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StartApi {
    /** The last code sent to each phone: the SMS this server stands for. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Phones that confirmed a code but have no user yet. */
    public final Set<String> verified = new HashSet<>();
    /** The push token of each caller: its phone, or "" for a guest. */
    public final Map<String, String> pushTokens = new HashMap<>();

    StartApi(StubServer s) throws IOException {
        JsonElement welcome = StubServer.load("welcome.json");
        s.start = this;
        s.route("GET", "/v1/welcome/", req -> welcome);
        s.route("POST", "/v1/send_sms_code/", req -> {
            String phone = req.param("phone");
            if (phone == null || phone.length() < 10) {
                return StubServer.error("Неверный номер телефона");
            }
            String code = StubServer.randomDigits(4);
            smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return StubServer.result(1);
        });
        s.route("POST", "/v1/generate_token/", req -> {
            String phone = req.param("phone");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(req.param("code"))) {
                return StubServer.error("Неверный код");
            }
            smsCodes.remove(phone);
            if (!s.users.containsKey(phone)) {
                verified.add(phone);
                return StubServer.result(2);
            }
            Map<String, Object> reply = StubServer.result(1);
            reply.put("token", s.newToken(phone));
            return reply;
        });
        s.route("POST", "/v1/create_user/", req -> {
            String phone = req.field("phone_number");
            if (!verified.contains(phone)) {
                return StubServer.error("Телефон не подтверждён");
            }
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            for (String key : new String[]{"last_name", "first_name", "middle_name", "birth", "email", "sex"}) {
                user.addProperty(key, req.field(key));
            }
            s.users.put(phone, user);
            verified.remove(phone);
            Map<String, Object> reply = StubServer.result(1);
            reply.put("token", s.newToken(phone));
            return reply;
        });
        s.route("POST", "/v2/user/push_token/", req -> {
            JsonObject user = req.user();
            String token = req.field("token");
            pushTokens.put(user == null ? "" : user.get("phone").getAsString(), token);
            Map<String, Object> reply = new HashMap<>();
            reply.put("token", token);
            return reply;
        });
    }
}
