/*
 * Replacement server, physic area: the medical book of the logged-in private person (history of
 * orders, the order pages, medbooks, prof exams, surveys and their search, email change) and the
 * PDF files its download links name. Dates are kept in the data relative to today: "days_ago",
 * or "years_ago" with a "MM-dd" date (not later than today), and "expires_in_days" for medbooks.
 */
package org.lanlavan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhysicApi {
    private static final JsonObject NO_DATA = new JsonObject();

    /** The data file as loaded; tests may change it. */
    public final JsonObject data;

    PhysicApi(StubServer s) throws IOException {
        data = StubServer.load("physic.json").getAsJsonObject();
        s.route("GET", "/v1/physic/main/", req -> {
            JsonObject user = req.requireUser();
            JsonObject own = own(user);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("service_categories", data.get("service_categories"));
            List<JsonElement> surveyCategories = new ArrayList<>();
            for (JsonElement category : data.getAsJsonArray("survey_categories")) {
                if (surveys(own).has(category.getAsJsonObject().get("survey_type").getAsString())) {
                    surveyCategories.add(category);
                }
            }
            reply.put("survey_categories", surveyCategories);
            List<Object> history = new ArrayList<>();
            for (JsonObject order : orders(own)) {
                Map<String, Object> item = header(req, order);
                item.put("name", order.get("name"));
                item.remove("result_url");
                history.add(item);
            }
            reply.put("service_history", history);
            reply.put("user", userInfo(user));
            reply.put("lmk", wrap(req, currentLmk(own)));
            reply.put("prof", wrap(req, latest(own, "prof")));
            return reply;
        });
        s.route("GET", "/v1/physic/service/([^/]+)/([^/]+)/", req -> {
            JsonObject own = own(req.requireUser());
            for (JsonObject order : orders(own)) {
                if (order.get("category_type").getAsString().equals(req.path.group(1))
                        && order.get("order_number").getAsString().equals(req.path.group(2))) {
                    String kind = str(order, "kind");
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("lmk", "lmk".equals(kind) ? wrap(req, order) : null);
                    reply.put("prof", "prof".equals(kind) ? wrap(req, order) : null);
                    reply.put("header", kind == null ? header(req, order) : null);
                    reply.put("survey_groups", groups(req, order.getAsJsonArray("survey_groups")));
                    return reply;
                }
            }
            throw new StubServer.Failure(404, "Услуга не найдена");
        });
        for (String kind : List.of("lmk", "prof")) {
            s.route("GET", "/v1/physic/" + kind + "/", req -> {
                List<Object> list = new ArrayList<>();
                for (JsonObject order : ofKind(own(req.requireUser()), kind)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put(kind, wrap(req, order));
                    item.put("survey_groups", groups(req, order.getAsJsonArray("survey_groups")));
                    list.add(item);
                }
                return Map.of(kind + "s", list);
            });
        }
        s.route("GET", "/v1/survey/([^/]+)/", req -> {
            JsonObject surveys = surveys(own(req.requireUser()));
            if (!surveys.has(req.path.group(1))) {
                throw new StubServer.Failure(404, "Исследования не найдены");
            }
            List<Object> groups = new ArrayList<>();
            for (Object group : groups(req, surveys.getAsJsonArray(req.path.group(1)))) {
                if (!((List<?>) ((Map<?, ?>) group).get("group_items")).isEmpty()) {
                    groups.add(group);
                }
            }
            return groups;
        });
        s.route("GET", "/v1/surveys/search/", req -> {
            JsonObject surveys = surveys(own(req.requireUser()));
            String q = req.param("q") == null ? "" : req.param("q").toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (String type : surveys.keySet()) {
                for (JsonElement group : surveys.getAsJsonArray(type)) {
                    for (JsonElement item : items(group.getAsJsonObject())) {
                        String title = str(item.getAsJsonObject(), "item_title");
                        String status = str(item.getAsJsonObject(), "item_status");
                        if (!q.isEmpty() && (contains(title, q) || contains(status, q))) {
                            found.add(item(req, item.getAsJsonObject()));
                        }
                    }
                }
            }
            return Map.of("surveys", found);
        });
        s.route("PUT", "/v1/physic/change_email/", req -> {
            JsonObject user = req.requireUser();
            String email = req.field("email");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StubServer.error("Неверный адрес электронной почты");
            }
            user.addProperty("email", email.trim());
            Map<String, Object> reply = StubServer.result(1);
            reply.put("error", null);
            reply.put("email", email.trim());
            return reply;
        });
        s.route("GET", "/v1/physic/file/([\\w-]+)\\.pdf", req -> {
            String name = req.path.group(1);
            JsonObject own = own(req.requireUser());
            if (!files(own).contains(name)) {
                throw new StubServer.Failure(404, "Файл не найден");
            }
            return StubServer.pdf("Medical centre document " + name);
        });
    }

    /** The caller's part of the data file; a user it does not name has an empty medical book. */
    private JsonObject own(JsonObject user) {
        JsonObject own = data.getAsJsonObject("users").getAsJsonObject(user.get("phone").getAsString());
        return own == null ? NO_DATA : own;
    }

    private static List<JsonObject> orders(JsonObject own) {
        List<JsonObject> list = new ArrayList<>();
        if (own.has("orders")) {
            for (JsonElement order : own.getAsJsonArray("orders")) {
                list.add(order.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> ofKind(JsonObject own, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders(own)) {
            if (kind.equals(str(order, "kind"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static JsonObject surveys(JsonObject own) {
        return own.has("surveys") ? own.getAsJsonObject("surveys") : new JsonObject();
    }

    /** The order of this kind made last, or null. */
    private static JsonObject latest(JsonObject own, String kind) {
        JsonObject latest = null;
        for (JsonObject order : ofKind(own, kind)) {
            if (latest == null || date(order).isAfter(date(latest))) {
                latest = order;
            }
        }
        return latest;
    }

    /** The valid medbook that expires first, else the one that expired last, or null. */
    private static JsonObject currentLmk(JsonObject own) {
        JsonObject current = null;
        for (JsonObject order : ofKind(own, "lmk")) {
            int days = order.get("expires_in_days").getAsInt();
            if (current == null) {
                current = order;
                continue;
            }
            int best = current.get("expires_in_days").getAsInt();
            if (days >= 0 ? best < 0 || days < best : best < 0 && days > best) {
                current = order;
            }
        }
        return current;
    }

    private static LocalDate date(JsonObject order) {
        LocalDate today = LocalDate.now();
        if (order.has("days_ago")) {
            return today.minusDays(order.get("days_ago").getAsInt());
        }
        MonthDay day = MonthDay.parse("--" + order.get("date").getAsString());
        LocalDate date = day.atYear(today.getYear() - order.get("years_ago").getAsInt());
        return date.isAfter(today) ? today : date;
    }

    /** Stage and creation fields, as in MMHeader and UserHistoryItem. */
    private static Map<String, Object> header(StubServer.Req req, JsonObject order) {
        LocalDate date = date(order);
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("category_type", order.get("category_type"));
        header.put("order_number", order.get("order_number"));
        header.put("create_dt", date + " 12:00:00");
        header.put("create_timestamp", date.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        header.put("current_stage", order.get("current_stage"));
        header.put("stage_count", order.get("stage_count"));
        header.put("stage_text", order.get("stage_text"));
        header.put("place", order.get("place"));
        header.put("result_url", url(req, str(order, "result")));
        return header;
    }

    /** {"data": MMData, "status"} of a medbook or prof order, or null. */
    private static Map<String, Object> wrap(StubServer.Req req, JsonObject order) {
        if (order == null) {
            return null;
        }
        Map<String, Object> data = header(req, order);
        data.put("reg_number", order.get("reg_number"));
        data.put("blank_number", order.get("blank_number"));
        data.put("nearest_expired_date", order.has("expires_in_days")
                ? LocalDate.now().plusDays(order.get("expires_in_days").getAsInt()).format(DateTimeFormatter.ISO_LOCAL_DATE)
                : null);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("data", data);
        wrapper.put("status", order.get("status"));
        return wrapper;
    }

    private static List<Object> groups(StubServer.Req req, JsonArray groups) {
        List<Object> list = new ArrayList<>();
        if (groups != null) {
            for (JsonElement group : groups) {
                List<Object> items = new ArrayList<>();
                for (JsonElement item : items(group.getAsJsonObject())) {
                    items.add(item(req, item.getAsJsonObject()));
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("group_title", group.getAsJsonObject().get("group_title"));
                g.put("group_items", items);
                list.add(g);
            }
        }
        return list;
    }

    private static JsonArray items(JsonObject group) {
        return group.has("group_items") ? group.getAsJsonArray("group_items") : new JsonArray();
    }

    /** MMSurveyGroupItem: the file names become download links, and subitems is never null. */
    private static Map<String, Object> item(StubServer.Req req, JsonObject item) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("item_title", item.get("item_title"));
        map.put("item_type", item.get("item_type"));
        map.put("item_status", item.get("item_status"));
        map.put("item_download", url(req, str(item, "file")));
        List<Object> subitems = new ArrayList<>();
        if (item.has("subitems")) {
            for (JsonElement sub : item.getAsJsonArray("subitems")) {
                Map<String, Object> subitem = new LinkedHashMap<>();
                subitem.put("name", sub.getAsJsonObject().get("name"));
                subitem.put("value", sub.getAsJsonObject().get("value"));
                subitem.put("download", url(req, str(sub.getAsJsonObject(), "file")));
                subitems.add(subitem);
            }
        }
        map.put("subitems", subitems);
        return map;
    }

    private static String url(StubServer.Req req, String file) {
        return file == null ? null : req.baseUrl + "/v1/physic/file/" + file + ".pdf";
    }

    /** Every file name the caller's data links to. */
    private static List<String> files(JsonObject own) {
        List<String> files = new ArrayList<>();
        collectFiles(own, files);
        return files;
    }

    private static void collectFiles(JsonElement e, List<String> files) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                collectFiles(child, files);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if ((entry.getKey().equals("file") || entry.getKey().equals("result")) && entry.getValue().isJsonPrimitive()) {
                    files.add(entry.getValue().getAsString());
                } else {
                    collectFiles(entry.getValue(), files);
                }
            }
        }
    }

    private static Map<String, Object> userInfo(JsonObject user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uuid", user.get("phone"));
        info.put("last_name", user.get("last_name"));
        info.put("first_name", user.get("first_name"));
        info.put("middle_name", user.get("middle_name"));
        info.put("birth", user.get("birth"));
        info.put("email", user.get("email"));
        info.put("job", null);
        info.put("phone_number", "+7" + user.get("phone").getAsString());
        return info;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(String text, String q) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(q);
    }

}
