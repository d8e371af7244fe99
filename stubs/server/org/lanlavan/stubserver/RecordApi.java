/*
 * Replacement server, record area: the services that can be booked and their places, the days
 * and times computed from each place's opening hours and the slots already taken, appointments
 * (for the caller, for an employee of the caller's company, or for a guest who gives contacts)
 * and orders of the caller's cart of analyses.
 */
package org.lanlavan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordApi {
    /** Orders are for this service (Constants.SERVICE_FOR_ORDERS). */
    static final String ORDER_SLUG = "analizy";

    private final StubServer server;
    JsonObject data;
    /** Taken slots, as "service|place|day|time". */
    public final Set<String> taken = new HashSet<>();
    /** Appointments made: service, place, day, time and who (phone, client_id or guest contacts). */
    public final List<Map<String, Object>> appointments = new ArrayList<>();
    /** Orders made: place, day, time, pay_type, items, total, who. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private int lastOrderNumber = 100000;

    RecordApi(StubServer s) throws IOException {
        server = s;
        reset();
        s.route("GET", "/v1/record/selectable_services/", req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("services")) {
                JsonObject service = e.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"id", "slug", "name"}) {
                    item.put(key, service.get(key));
                }
                List<Object> places = new ArrayList<>();
                for (JsonElement id : service.getAsJsonArray("places")) {
                    JsonObject place = place(id.getAsString());
                    Map<String, Object> p = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "code", "name", "address"}) {
                        p.put(key, place.get(key));
                    }
                    places.add(p);
                }
                item.put("places", places);
                list.add(item);
            }
            return list;
        });
        s.route("GET", "/v1/record/selectable_dates/", req -> dates(req.param("service"), req.param("place")));
        s.route("GET", "/v1/record/selectable_times/", req -> times(req.param("service"), req.param("place"), req.param("day")));
        s.route("POST", "/v1/record/create_appointment/", req -> {
            String service = req.field("service");
            String place = req.field("place");
            String day = req.field("day");
            String time = req.field("time");
            if (!times(service, place, day).contains(time)) {
                return StubServer.error("Это время недоступно, выберите другое");
            }
            JsonObject user = req.user();
            Map<String, Object> appointment = new LinkedHashMap<>();
            String clientId = req.field("client_id");
            if (clientId != null) {
                if (user == null) {
                    return StubServer.error("Записать сотрудника можно только после входа");
                }
                if (!employees(user).contains(new JsonPrimitive(clientId))) {
                    return StubServer.error("Сотрудник не найден");
                }
                appointment.put("client_id", clientId);
            } else if (user != null) {
                appointment.put("phone", user.get("phone").getAsString());
            } else if (!guest(req, appointment)) {
                return StubServer.error("Укажите фамилию, телефон и email");
            }
            appointment.put("service", Integer.valueOf(service));
            appointment.put("place", Integer.valueOf(place));
            appointment.put("day", day);
            appointment.put("time", time);
            taken.add(slot(service, place, day, time));
            appointments.add(appointment);
            return StubServer.result(1);
        });
        s.route("POST", "/v1/record/order/", req -> {
            String service = service(ORDER_SLUG).get("id").getAsString();
            String place = req.field("place");
            String day = req.field("day");
            String time = req.field("time");
            String payType = req.field("pay_type");
            if (!"card".equals(payType) && !"cash".equals(payType)) {
                return StubServer.error("Выберите способ оплаты");
            }
            if (!times(service, place, day).contains(time)) {
                return StubServer.error("Это время недоступно, выберите другое");
            }
            JsonObject user = req.user();
            Map<String, Object> order = new LinkedHashMap<>();
            if (user != null) {
                order.put("phone", user.get("phone").getAsString());
                order.put("email", user.has("email") && !user.get("email").isJsonNull() ? user.get("email").getAsString() : null);
            } else if (!guest(req, order)) {
                return StubServer.error("Укажите фамилию, телефон и email");
            }
            List<Map<String, Object>> items = server.services.cart(req);
            if (items.isEmpty()) {
                return StubServer.error("Корзина пуста");
            }
            String number = String.valueOf(++lastOrderNumber);
            String total = String.valueOf(server.services.total(req));
            String discount = String.valueOf(server.services.discount(req));
            order.put("order_number", number);
            order.put("place", Integer.valueOf(place));
            order.put("day", day);
            order.put("time", time);
            order.put("pay_type", payType);
            order.put("items", items);
            order.put("total", total);
            taken.add(slot(service, place, day, time));
            orders.add(order);
            server.services.clear(req);
            Map<String, Object> reply = StubServer.result(1);
            reply.put("order_number", number);
            reply.put("total", total);
            reply.put("discount", discount);
            reply.put("user_email", order.get("email"));
            reply.put("user_phone", order.get("phone"));
            return reply;
        });
    }

    /** Back to the data file, as at start: no slot taken, no appointment, no order. */
    public void reset() throws IOException {
        data = StubServer.load("record.json").getAsJsonObject();
        taken.clear();
        appointments.clear();
        orders.clear();
    }

    /** Puts a guest's contacts into who; false when the last name, phone or email is missing. */
    private static boolean guest(StubServer.Req req, Map<String, Object> who) {
        for (String key : new String[]{"last_name", "first_name", "middle_name", "phone", "email"}) {
            who.put(key, req.field(key));
        }
        return !empty(req.field("last_name")) && !empty(req.field("phone")) && !empty(req.field("email"));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The client ids of the employees of the user's company, as the legal area keeps them. */
    private JsonArray employees(JsonObject user) {
        JsonElement company = user.get("company");
        JsonObject c = company == null || company.isJsonNull() ? null
                : server.legal.data.getAsJsonObject("companies").getAsJsonObject(company.getAsString());
        return c == null ? new JsonArray() : c.getAsJsonArray("employees");
    }

    private JsonObject service(String slug) {
        for (JsonElement e : data.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(404, "Нет услуги " + slug);
    }

    private JsonObject place(String id) {
        for (JsonElement e : data.getAsJsonArray("places")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The service with this id when it is offered at this place, else null. */
    private JsonObject offered(String serviceId, String placeId) {
        for (JsonElement e : data.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            if (service.get("id").getAsString().equals(serviceId)
                    && service.getAsJsonArray("places").contains(new JsonPrimitive(parse(placeId)))) {
                return service;
            }
        }
        return null;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** The days from tomorrow on, days_ahead of them, on which the place has a free slot. */
    private List<String> dates(String serviceId, String placeId) {
        List<String> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 1; i <= data.get("days_ahead").getAsInt(); i++) {
            String day = today.plusDays(i).toString();
            if (!times(serviceId, placeId, day).isEmpty()) {
                list.add(day);
            }
        }
        return list;
    }

    /**
     * The free slots of the service at the place on the day: from the opening to the closing hour
     * of that weekday, slot_minutes apart, none taken. Empty for a day outside the offered range.
     */
    private List<String> times(String serviceId, String placeId, String day) {
        List<String> list = new ArrayList<>();
        JsonObject service = offered(serviceId, placeId);
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(day));
        } catch (RuntimeException e) {
            return list;
        }
        LocalDate today = LocalDate.now();
        if (service == null || !date.isAfter(today) || date.isAfter(today.plusDays(data.get("days_ahead").getAsInt()))) {
            return list;
        }
        JsonElement hours = place(placeId).getAsJsonObject("schedule").get(date.getDayOfWeek().name());
        if (hours == null) {
            return list;
        }
        String[] range = hours.getAsString().split("-");
        LocalTime end = LocalTime.parse(range[1]);
        int step = service.get("slot_minutes").getAsInt();
        for (LocalTime t = LocalTime.parse(range[0]); !t.plusMinutes(step).isAfter(end); t = t.plusMinutes(step)) {
            if (!taken.contains(slot(serviceId, placeId, day, t.toString()))) {
                list.add(t.toString());
            }
        }
        return list;
    }

    private static String slot(String service, String place, String day, String time) {
        return service + "|" + place + "|" + day + "|" + time;
    }
}
