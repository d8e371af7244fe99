/*
 * Replacement server, services area: the catalog of analyses and complexes (count, search, one
 * analysis, the analyses of a complex, groups), the carts with gift codes, and the medbook prices.
 *
 * For the orders area (POST /v1/record/order/ takes the caller's cart): s.services.cart(req) is
 * the caller's cart items as the cart replies send them, total(req) the sum to pay in roubles
 * after the gift code, discount(req) the gift code's discount in roubles (0 without one), and
 * clear(req) empties the cart and drops its gift code. The caller is the logged-in user, or the
 * one guest cart for requests without a known token.
 */
package org.lanlavan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServicesApi {

    /** One cart: analysis ids in the order added, and the applied gift code or null. */
    public static class Cart {
        public final List<Long> items = new ArrayList<>();
        public String giftCode;
    }

    /** The carts by the phone of their user; "" is the guests' cart. */
    public final Map<String, Cart> carts = new HashMap<>();

    /** Analyses and complexes by id, as in the data file. */
    private final Map<Long, JsonObject> analyses = new LinkedHashMap<>();
    private final JsonArray groups;
    /** The discount in percent of each gift code. */
    private final JsonObject giftCodes;

    ServicesApi(StubServer s) throws IOException {
        JsonObject data = StubServer.load("services.json").getAsJsonObject();
        for (JsonElement a : data.getAsJsonArray("analyses")) {
            analyses.put(a.getAsJsonObject().get("analysis_id").getAsLong(), a.getAsJsonObject());
        }
        groups = data.getAsJsonArray("groups");
        giftCodes = data.getAsJsonObject("gift_codes");
        JsonElement lmkPrice = data.get("lmk_price");

        s.route("GET", "/v1/catalog/count/", req -> {
            int count = 0;
            for (JsonObject a : analyses.values()) {
                if (a.get("analysis_type").getAsString().equals("analysis")) {
                    count++;
                }
            }
            return Map.of("count", count);
        });
        s.route("GET", "/v1/catalog/search/", req -> {
            String q = req.param("q") == null ? "" : req.param("q").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : analyses.values()) {
                if (!q.isEmpty() && a.get("analysis_name").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(reply(a));
                }
            }
            return Map.of("analysis_items", found);
        });
        s.route("GET", "/v1/catalog/analysis/", req -> {
            JsonObject a = find(req.param("analysis_id"));
            String type = req.param("analysis_type");
            if (type != null && !type.equals(a.get("analysis_type").getAsString())) {
                throw new StubServer.Failure(404, "Анализ не найден");
            }
            return reply(a);
        });
        s.route("GET", "/v1/catalog/analysis_in_complex/", req -> {
            JsonObject complex = find(req.param("analysis_id"));
            if (!complex.has("consists")) {
                throw new StubServer.Failure(404, "Комплекс не найден");
            }
            // The complex's analyses under the catalog subgroups that hold them.
            List<Long> members = new ArrayList<>();
            for (JsonElement id : complex.getAsJsonArray("consists")) {
                members.add(id.getAsLong());
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("group_name", complex.get("analysis_name").getAsString());
            group.put("subgroups", subgroups(groups, members));
            return Map.of("group", group);
        });
        s.route("GET", "/v1/catalog/groups/", req -> {
            // Each group with its first three analyses, none for a group without analyses.
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement g : groups) {
                List<JsonObject> items = groupItems(g.getAsJsonObject());
                Map<String, Object> group = group(g.getAsJsonObject(), items.size());
                group.put("analysis_items", items.subList(0, Math.min(3, items.size())));
                list.add(group);
            }
            return Map.of("catalog", Map.of("groups", list));
        });
        s.route("GET", "/v1/catalog/group/", req -> {
            for (JsonElement g : groups) {
                JsonObject o = g.getAsJsonObject();
                if (o.get("group_id").getAsString().equals(req.param("group_id"))
                        && o.get("group_type").getAsString().equals(req.param("group_type"))
                        && !groupItems(o).isEmpty()) {
                    Map<String, Object> group = group(o, groupItems(o).size());
                    JsonArray one = new JsonArray();
                    one.add(o);
                    group.put("subgroups", subgroups(one, null));
                    return Map.of("group", group);
                }
            }
            throw new StubServer.Failure(404, "Группа не найдена");
        });

        s.route("GET", "/v1/shopping_cart/", req -> cartReply(cartOf(req)));
        s.route("POST", "/v1/shopping_cart/add/", req -> {
            List<Long> ids = ids(req);
            for (Long id : ids) {
                if (!analyses.containsKey(id)) {
                    return StubServer.error("Анализ не найден");
                }
            }
            Cart cart = cartOf(req);
            for (Long id : ids) {
                if (!cart.items.contains(id)) {
                    cart.items.add(id);
                }
            }
            return cartReply(cart);
        });
        s.route("POST", "/v1/shopping_cart/delete/", req -> {
            Cart cart = cartOf(req);
            cart.items.removeAll(ids(req));
            return cartReply(cart);
        });
        s.route("POST", "/v1/apply_gift_code/", req -> {
            String code = req.field("gift_code") == null ? "" : req.field("gift_code").trim().toUpperCase(Locale.ROOT);
            if (!giftCodes.has(code)) {
                return StubServer.error("Промокод не найден");
            }
            Cart cart = cartOf(req);
            cart.giftCode = code;
            return cartReply(cart);
        });
        s.route("POST", "/v1/delete_gift_code/", req -> {
            Cart cart = cartOf(req);
            if (cart.giftCode == null) {
                return StubServer.error("Промокод не применён");
            }
            cart.giftCode = null;
            return cartReply(cart);
        });

        s.route("GET", "/lmk_price/", req -> lmkPrice);
    }

    /** The caller's cart items, as in the cart replies. */
    public List<Map<String, Object>> cart(StubServer.Req req) {
        return computed(cartOf(req)).items;
    }

    /** The caller's sum to pay, after the gift code. */
    public int total(StubServer.Req req) {
        return computed(cartOf(req)).total;
    }

    /** The caller's gift code discount, 0 without a code. */
    public int discount(StubServer.Req req) {
        return computed(cartOf(req)).discount;
    }

    /** Empties the caller's cart and drops its gift code. */
    public void clear(StubServer.Req req) {
        carts.remove(key(req));
    }

    private static String key(StubServer.Req req) {
        JsonObject user = req.user();
        return user == null ? "" : user.get("phone").getAsString();
    }

    private Cart cartOf(StubServer.Req req) {
        return carts.computeIfAbsent(key(req), k -> new Cart());
    }

    private static class Computed {
        List<Map<String, Object>> items = new ArrayList<>();
        int total;
        int discount;
    }

    /**
     * Each item at its catalog price, or its catalog discount price when it has one; a gift code
     * takes its percent off that, and the sum of what it takes off is the discount.
     */
    private Computed computed(Cart cart) {
        Computed c = new Computed();
        int percent = cart.giftCode == null ? 0 : giftCodes.get(cart.giftCode).getAsInt();
        for (Long id : cart.items) {
            JsonObject a = analyses.get(id);
            int price = a.get("price").getAsInt();
            Integer withDiscount = a.get("price_with_discount").isJsonNull() ? null : a.get("price_with_discount").getAsInt();
            if (cart.giftCode != null) {
                int base = withDiscount == null ? price : withDiscount;
                int off = base * percent / 100;
                c.discount += off;
                withDiscount = base - off;
            }
            c.total += withDiscount == null ? price : withDiscount;
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"analysis_id", "analysis_name", "analysis_type", "code", "period", "price"}) {
                item.put(key, a.get(key));
            }
            item.put("default", false);
            item.put("price_with_discount", withDiscount);
            c.items.add(item);
        }
        return c;
    }

    private Map<String, Object> cartReply(Cart cart) {
        Computed c = computed(cart);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("analysis", c.items);
        body.put("gift_code", cart.giftCode);
        body.put("discount", cart.giftCode == null ? null : String.valueOf(c.discount));
        body.put("total", String.valueOf(c.total));
        Map<String, Object> reply = StubServer.result(1);
        reply.put("cart", body);
        return reply;
    }

    private static List<Long> ids(StubServer.Req req) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement id : req.json.getAsJsonObject().getAsJsonArray("analysis")) {
            ids.add(Long.parseLong(id.getAsString()));
        }
        return ids;
    }

    private JsonObject find(String id) {
        JsonObject a = analyses.get(Long.parseLong(id));
        if (a == null) {
            throw new StubServer.Failure(404, "Анализ не найден");
        }
        return a;
    }

    /** An analysis as the app gets it: the data file's fields without the complex's members. */
    private static JsonObject reply(JsonObject a) {
        JsonObject copy = a.deepCopy();
        copy.remove("consists");
        return copy;
    }

    private List<JsonObject> groupItems(JsonObject group) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement sg : group.getAsJsonArray("subgroups")) {
            for (JsonElement id : sg.getAsJsonObject().getAsJsonArray("analysis")) {
                items.add(reply(analyses.get(id.getAsLong())));
            }
        }
        return items;
    }

    private static Map<String, Object> group(JsonObject g, int count) {
        Map<String, Object> group = new LinkedHashMap<>();
        for (String key : new String[]{"group_id", "group_name", "group_type"}) {
            group.put(key, g.get(key));
        }
        group.put("count", count);
        return group;
    }

    /**
     * The subgroups of these groups with their analyses (only those in "only" unless it is null);
     * subgroups left without analyses by "only" are left out.
     */
    private List<Map<String, Object>> subgroups(JsonArray of, List<Long> only) {
        List<Map<String, Object>> subgroups = new ArrayList<>();
        for (JsonElement g : of) {
            for (JsonElement sg : g.getAsJsonObject().getAsJsonArray("subgroups")) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement id : sg.getAsJsonObject().getAsJsonArray("analysis")) {
                    if (only == null || only.contains(id.getAsLong())) {
                        items.add(reply(analyses.get(id.getAsLong())));
                    }
                }
                if (only == null || !items.isEmpty()) {
                    Map<String, Object> subgroup = new LinkedHashMap<>();
                    subgroup.put("subgroup_id", sg.getAsJsonObject().get("subgroup_id"));
                    subgroup.put("subgroup_name", sg.getAsJsonObject().get("subgroup_name"));
                    subgroup.put("analysis", items);
                    subgroups.add(subgroup);
                }
            }
        }
        return subgroups;
    }
}
