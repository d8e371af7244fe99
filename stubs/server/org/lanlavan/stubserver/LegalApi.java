/*
 * Replacement server, legal area: the company account of the logged-in user (its employees and
 * their medbooks, adding and deleting employees, company info), medbook checks and the trace of a
 * medbook order. Medbook dates are kept in the data as days from today.
 */
package org.lanlavan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LegalApi {
    /** The state: companies (with their employees' client ids), people with medbooks, orders. */
    public JsonObject data;

    LegalApi(StubServer s) throws IOException {
        reset();
        s.route("GET", "/v1/company/employees/", req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement id : company(req).getAsJsonArray("employees")) {
                JsonObject person = person(id.getAsString());
                Map<String, Object> employee = new LinkedHashMap<>();
                for (String key : new String[]{"client_id", "last_name", "first_name", "middle_name"}) {
                    employee.put(key, person.get(key));
                }
                employee.put("expired_date", day(lmk(person).get("expires_in_days").getAsInt()).toString());
                list.add(employee);
            }
            return list;
        });
        s.route("GET", "/v1/company/employee/", req -> {
            String id = req.param("client_id");
            if (!has(company(req), id)) {
                return StubServer.error("Сотрудник не найден");
            }
            JsonObject person = person(id);
            Map<String, Object> reply = StubServer.result(1);
            reply.put("user", user(person));
            reply.put("lmk", wrap(lmkData(person)));
            JsonObject prof = person.getAsJsonObject("prof");
            if (prof != null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result_url", req.baseUrl + "/v1/company/prof_result/" + id + "/");
                data.put("category_type", prof.get("category_type"));
                data.put("order_number", prof.get("order_number"));
                data.put("create_timestamp", seconds(-prof.get("days_ago").getAsInt()));
                data.put("place", prof.get("place"));
                reply.put("prof", wrap(data));
            }
            return reply;
        });
        s.route("GET", "/v1/company/prof_result/(\\w+)/", req -> {
            String id = req.path.group(1);
            if (!has(company(req), id) || person(id).getAsJsonObject("prof") == null) {
                throw new StubServer.Failure(404, "Заключение не найдено");
            }
            JsonObject person = person(id);
            JsonObject prof = person.getAsJsonObject("prof");
            return StubServer.pdf("Prof exam " + prof.get("category_type").getAsString() + ", order "
                    + prof.get("order_number").getAsString() + ", client " + id + ", "
                    + day(-prof.get("days_ago").getAsInt()));
        });
        s.route("POST", "/v1/company/delete_employee/", req -> {
            JsonArray employees = company(req).getAsJsonArray("employees");
            if (!employees.remove(new JsonPrimitive(String.valueOf(req.field("client_id"))))) {
                return StubServer.error("Сотрудник не найден");
            }
            return StubServer.result(1);
        });
        s.route("GET", "/v1/company/check_medbook/", req -> {
            company(req);
            JsonObject person = medbook(req.param("last_name"), req.param("first_name"), req.param("blank_number"));
            if (person == null) {
                return StubServer.error("Медкнижка не найдена");
            }
            Map<String, Object> reply = StubServer.result(1);
            reply.put("user", user(person));
            reply.put("lmk", wrap(lmkData(person)));
            return reply;
        });
        s.route("POST", "/v1/company/add_employee/", req -> {
            JsonObject company = company(req);
            JsonObject person = medbook(req.field("last_name"), req.field("first_name"), req.field("blank_number"));
            if (person == null) {
                return StubServer.error("Медкнижка не найдена");
            }
            String id = person.get("client_id").getAsString();
            if (has(company, id)) {
                return StubServer.error("Сотрудник уже добавлен");
            }
            company.getAsJsonArray("employees").add(id);
            return StubServer.result(1);
        });
        s.route("GET", "/v1/trace/lmk_order/", req -> {
            String lab = req.param("lab_number");
            if (lab == null || lab.length() < 11) {
                return StubServer.error("Номер заказа должен содержать не менее 11 символов");
            }
            for (JsonElement e : data.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("lab_number").getAsString().equals(lab)
                        && digits(order.get("phone").getAsString()).equals(digits(req.param("phone")))) {
                    JsonArray stages = data.getAsJsonArray("stages");
                    int current = order.get("current_stage").getAsInt();
                    JsonObject stage = stages.get(current - 1).getAsJsonObject();
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("current_stage", current);
                    state.put("stage_count", stages.size());
                    state.put("stage_text", stage.get("text"));
                    state.put("about_text", stage.get("about"));
                    state.put("lab_number", lab);
                    Map<String, Object> reply = StubServer.result(1);
                    reply.put("user", user(person(order.get("client_id").getAsString())));
                    reply.put("medbook_state", state);
                    return reply;
                }
            }
            return StubServer.error("Заказ с таким номером и телефоном не найден");
        });
        s.route("GET", "/v1/company/info/", req -> info(company(req)));
        s.route("PUT", "/v1/company/edit_info/", req -> {
            JsonObject company = company(req);
            String name = req.field("name");
            if (name != null && name.trim().isEmpty()) {
                return StubServer.error("Название компании не может быть пустым");
            }
            for (String key : new String[]{"name", "address", "email"}) {
                if (req.field(key) != null) {
                    company.addProperty(key, req.field(key));
                }
            }
            return info(company);
        });
    }

    /** Back to the data file, as at start. */
    public void reset() throws IOException {
        data = StubServer.load("legal.json").getAsJsonObject();
    }

    /** The company of the logged-in caller. */
    private JsonObject company(StubServer.Req req) {
        JsonObject user = req.requireUser();
        JsonElement id = user.get("company");
        JsonObject company = id == null || id.isJsonNull() ? null : data.getAsJsonObject("companies").getAsJsonObject(id.getAsString());
        if (company == null) {
            throw new StubServer.Failure(403, "Нет доступа к кабинету компании");
        }
        return company;
    }

    private static boolean has(JsonObject company, String clientId) {
        return clientId != null && company.getAsJsonArray("employees").contains(new JsonPrimitive(clientId));
    }

    private JsonObject person(String clientId) {
        for (JsonElement e : data.getAsJsonArray("people")) {
            if (e.getAsJsonObject().get("client_id").getAsString().equals(clientId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(404, "Нет человека " + clientId);
    }

    /** The person whose medbook has this blank number, when the names match too. */
    private JsonObject medbook(String lastName, String firstName, String blankNumber) {
        for (JsonElement e : data.getAsJsonArray("people")) {
            JsonObject person = e.getAsJsonObject();
            if (lmk(person).get("blank_number").getAsString().equals(blankNumber == null ? null : blankNumber.trim())
                    && person.get("last_name").getAsString().equalsIgnoreCase(String.valueOf(lastName).trim())
                    && person.get("first_name").getAsString().equalsIgnoreCase(String.valueOf(firstName).trim())) {
                return person;
            }
        }
        return null;
    }

    private static JsonObject lmk(JsonObject person) {
        return person.getAsJsonObject("lmk");
    }

    private static Map<String, Object> user(JsonObject person) {
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[]{"last_name", "first_name", "middle_name", "birth", "job"}) {
            user.put(key, person.get(key));
        }
        return user;
    }

    /** The medbook as the app reads it; its status follows the expiry date. */
    private static Map<String, Object> lmkData(JsonObject person) {
        JsonObject lmk = lmk(person);
        int expiresIn = lmk.get("expires_in_days").getAsInt();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stage_text", expiresIn < 0 ? "Медкнижка просрочена" : "Медкнижка действительна до " + day(expiresIn));
        data.put("create_timestamp", seconds(-lmk.get("issued_days_ago").getAsInt()));
        data.put("reg_number", lmk.get("reg_number"));
        data.put("blank_number", lmk.get("blank_number"));
        data.put("place", lmk.get("place"));
        JsonObject attestation = lmk.getAsJsonObject("attestation");
        if (attestation != null) {
            Map<String, Object> a = new LinkedHashMap<>();
            if (attestation.has("category")) {
                a.put("has_information", 1);
                a.put("attestation_timestamp", seconds(-attestation.get("days_ago").getAsInt()));
                a.put("category", attestation.get("category"));
            } else {
                a.put("has_information", 0);
                a.put("message", attestation.get("message"));
            }
            data.put("attestation", a);
        }
        return data;
    }

    private static Map<String, Object> wrap(Map<String, Object> data) {
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("data", data);
        return wrapper;
    }

    private static Map<String, Object> info(JsonObject company) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"name", "address", "email", "phone"}) {
            info.put(key, company.get(key));
        }
        Map<String, Object> reply = StubServer.result(1);
        reply.put("company", info);
        return reply;
    }

    private static LocalDate day(int fromToday) {
        return LocalDate.now().plusDays(fromToday);
    }

    private static long seconds(int fromToday) {
        return day(fromToday).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The last ten digits of a phone number, so "+7 900 555-01-01" and "9005550101" agree. */
    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

}
