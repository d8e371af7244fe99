/*
 * Robolectric tests of OrderActivity, the order and appointment form, against the stub server.
 * Each test opens the form from the intent AnalyzesLauncher builds, drives its pickers and fields
 * with clicks, then checks what the server recorded and what the result screen, toast or dialog
 * shows. The server is static and shared by the class, so @Before clears its recorded bookings and
 * carts, while ServerTest logs the app out.
 */
package org.lanlavan.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ServerTest;
import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.dialog.StringPickerDialog;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.cart.CartActivity;
import org.lanlavan.stubserver.ServicesApi;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends ServerTest {
    /**
     * Replaced by each open call, so a test that opens the form twice works on the second one
     * afterwards.
     */
    private OrderActivity activity;

    @Before
    public void noBookingsNoCarts() throws Exception {
        // The server lives across tests, so recorded orders and appointments would leak into the
        // next test's "last" and isEmpty checks without this.
        server.record.reset();
        // Carts are kept per owner; each test seeds its own with cart().
        server.services.carts.clear();
    }

    /** OrderActivity as the launcher starts it, with the services loaded. */
    private void open(java.util.function.Consumer<AnalyzesLauncher> launch) {
        // A plain host activity only captures the launcher's intent; the form is then built from
        // that exact intent, so its extras match real use.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(new AnalyzesLauncher(host));
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // The form is usable only once the progress view has gone, after the services arrive.
        loaded();
    }

    private void loaded() {
        // waitFor fails after ServerTest's timeout if the progress view never hides.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the row's picker and taps the item with this text, or the first one for null. */
    private void pick(int row, String item) {
        // The click shows a StringPickerDialog fragment; idling the main looper runs the fragment
        // transaction before it is looked up by tag.
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StringPickerDialog dialog = (StringPickerDialog) activity.getSupportFragmentManager().findFragmentByTag(StringPickerDialog.TAG);
        RecyclerView list = dialog.getDialog().findViewById(R.id.recycler_view);
        // Robolectric does no layout on its own, so the list is measured and laid out on a large
        // area to create the item views; only children laid out here can be matched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // null matches the first child, which is how the first day and first time are chosen.
            if (item == null || item.equals(((TextView) child.findViewById(R.id.string)).getText().toString())) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Waits for the progress view again in case the pick started a load.
                loaded();
                return;
            }
        }
        // Reached when no laid-out item has this text, including an empty list.
        throw new AssertionError(item + " not offered");
    }

    /** Picks the place (first or given), then the first day and the first time. */
    private void pickPlaceDayTime(String place) {
        // Picked in this order because choosing an earlier row clears the later ones, as the
        // appointment tests check.
        pick(R.id.place_row, place);
        pick(R.id.date_row, null);
        pick(R.id.time_row, null);
    }

    private void submit() {
        // Does not wait; callers wait for the toast, dialog or result they expect.
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submitted() {
        submit();
        // The result layout appears only after the server accepts the request.
        waitFor(() -> activity.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Owner is the user's phone, or "" for a guest as in the guest tests.
     */
    private static ServicesApi.Cart cart(String owner, Long... ids) {
        ServicesApi.Cart cart = new ServicesApi.Cart();
        cart.items.addAll(List.of(ids));
        server.services.carts.put(owner, cart);
        return cart;
    }

    /** The cart is gone, or back empty once the app has fetched it again. */
    private static boolean empty(String owner) {
        ServicesApi.Cart cart = server.services.carts.get(owner);
        return cart == null || cart.items.isEmpty();
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        // Throws on an empty list, so the test fails when nothing was sent.
        return list.get(list.size() - 1);
    }

    private static boolean logged(String event) {
        // Analytics events are checked through the log lines under this tag, matched by prefix.
        return ShadowLog.getLogsForTag("YandexMetrica").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    @Test
    public void orderOfCartLoggedInPicksAnalysesAndEmptiesCart() {
        loginAs(KNOWN);
        // Items 101 and 103; the result text below expects their sum to be 850 ₽.
        cart(KNOWN, 101L, 103L);
        // Opened before the order so the end of the test can see this screen refresh to empty.
        CartActivity cartScreen = Robolectric.buildActivity(CartActivity.class).setup().get();
        open(AnalyzesLauncher::launchMakeOrder);
        assertTrue(logged("ORDER_SHOW_SCREEN"));
        assertEquals("Сдача анализов", text(R.id.service));
        // Card is the default; the guest order below sends "card" without a payment pick.
        assertEquals("Картой", text(R.id.payment));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contacts_layout).getVisibility());
        // Off until place, day and time are chosen.
        assertFalse(activity.findViewById(R.id.button).isEnabled());

        pickPlaceDayTime(null);
        pick(R.id.payment_row, "Наличными");
        assertTrue(activity.findViewById(R.id.button).isEnabled());
        submitted();

        Map<String, Object> order = last(server.record.orders);
        assertEquals("cash", order.get("pay_type"));
        assertEquals(KNOWN, order.get("phone"));
        assertEquals(text(R.id.date), order.get("day"));
        // The number comes from the server, so it is read back from the recorded order to build
        // the expected text.
        assertEquals("Заказ № " + order.get("order_number") + " оформлен.\nСумма: 850 ₽\nОплата: Наличными", text(R.id.result_text));
        assertTrue(empty(KNOWN));
        assertTrue(logged("ORDER_RESULT_SHOW_SCREEN"));
        waitFor(() -> cartScreen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderAsGuestNeedsSurnamePhoneEmailAndSendsAllContacts() {
        // A guest's cart is stored under the empty owner.
        cart("", 102L);
        open(AnalyzesLauncher::launchMakeOrder);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contacts_layout).getVisibility());
        pickPlaceDayTime(null);

        // Each submit stops at the first missing field, in the order surname, phone, email; first
        // and middle names are not asked for by these toasts.
        submit();
        assertEquals("Введите фамилию", ShadowToast.getTextOfLatestToast());
        type(R.id.last_name, "Сидорова");
        submit();
        assertEquals("Введите телефон", ShadowToast.getTextOfLatestToast());
        type(R.id.phone, "9009998877");
        submit();
        assertEquals("Введите email", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertTrue(server.record.orders.isEmpty());

        type(R.id.email, "sidorova@example.com");
        type(R.id.first_name, "Анна");
        type(R.id.middle_name, "Павловна");
        submitted();
        Map<String, Object> order = last(server.record.orders);
        assertEquals("Сидорова Анна Павловна 9009998877 sidorova@example.com card",
                order.get("last_name") + " " + order.get("first_name") + " " + order.get("middle_name") + " "
                        + order.get("phone") + " " + order.get("email") + " " + order.get("pay_type"));
        assertTrue(text(R.id.result_text).contains("Сумма: 250 ₽"));
        assertTrue(empty(""));
    }

    @Test
    public void orderOfEmptyCartIsRefusedAndKeepsForm() {
        loginAs(KNOWN);
        open(AnalyzesLauncher::launchMakeOrder);
        pickPlaceDayTime(null);
        submit();
        // The server refuses an empty cart; its message shows in an alert dialog and the result
        // layout stays hidden.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Корзина пуста", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.result_layout).getVisibility());
        assertTrue(server.record.orders.isEmpty());
    }

    @Test
    public void appointmentLoggedInBooksPickedServiceAndPlace() {
        loginAs(KNOWN);
        open(AnalyzesLauncher::launchMakeAppointment);
        assertTrue(logged("APPOINTMENT_SHOW_SCREEN"));
        assertEquals(View.GONE, activity.findViewById(R.id.payment_row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contacts_layout).getVisibility());
        // An appointment starts with no service, unlike an order, which shows the analyses
        // service.
        assertEquals("", text(R.id.service));

        pick(R.id.service_row, "Медицинская книжка");
        pickPlaceDayTime(null);
        // Changing the service clears place, day and time, so the button turns off again.
        pick(R.id.service_row, "Онлайн-консультация");
        assertEquals("Онлайн-консультация|||", text(R.id.service) + "|" + text(R.id.place) + "|" + text(R.id.date) + "|" + text(R.id.time));
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        pick(R.id.service_row, "Медицинская книжка");
        pickPlaceDayTime("г. Москва, пр. Мира, д. 25");
        String day = text(R.id.date);
        String time = text(R.id.time);
        submitted();

        Map<String, Object> booked = last(server.record.appointments);
        // 1 and 2 are the server's ids for the medbook service and the place on пр. Мира.
        assertEquals(KNOWN + " 1 2 " + day + " " + time, booked.get("phone") + " " + booked.get("service") + " "
                + booked.get("place") + " " + booked.get("day") + " " + booked.get("time"));
        assertEquals("Вы записаны на приём " + day + " в " + time + ".", text(R.id.result_text));
    }

    @Test
    public void takenTimeShowsServerErrorAndKeepsForm() {
        loginAs(KNOWN);
        open(AnalyzesLauncher::launchMakeAppointment);
        pick(R.id.service_row, "Профосмотр");
        pickPlaceDayTime(null);
        // Marks the picked slot as taken on the server; the key joins two ids with the picked day
        // and time.
        server.record.taken.add("2|1|" + text(R.id.date) + "|" + text(R.id.time));
        submit();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Это время недоступно, выберите другое", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.record.appointments.isEmpty());

        // Picking the day again clears the time, so the button is off until a time is picked.
        pick(R.id.date_row, null);
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        pick(R.id.time_row, null);
        submitted();
        // Only the second attempt was recorded.
        assertEquals(1, server.record.appointments.size());
    }

    @Test
    public void appointmentAsGuestSendsContacts() {
        open(AnalyzesLauncher::launchMakeAppointment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contacts_layout).getVisibility());
        pick(R.id.service_row, "Приём гинеколога");
        pickPlaceDayTime(null);
        type(R.id.last_name, "Орлова");
        type(R.id.first_name, "Мария");
        type(R.id.middle_name, "Игоревна");
        type(R.id.phone, "9001112233");
        type(R.id.email, "orlova@example.com");
        submitted();

        Map<String, Object> booked = last(server.record.appointments);
        // 3 is the server's id for the gynaecologist service.
        assertEquals("Орлова Мария Игоревна 9001112233 orlova@example.com 3",
                booked.get("last_name") + " " + booked.get("first_name") + " " + booked.get("middle_name") + " "
                        + booked.get("phone") + " " + booked.get("email") + " " + booked.get("service"));
    }

    @Test
    public void appointmentForEmployeeSendsClientIdOfOwnCompanyOnly() {
        loginAs(KNOWN);
        // Booking for an employee: "101" is an employee the server accepts for KNOWN's company.
        open(launcher -> launcher.launchMakeAppointment("101"));
        pick(R.id.service_row, "Медицинская книжка");
        pickPlaceDayTime(null);
        submitted();
        Map<String, Object> booked = last(server.record.appointments);
        assertEquals("101", booked.get("client_id"));
        // An employee booking sends the client id instead of the user's phone.
        assertNull(booked.get("phone"));

        // A second form in the same test; "999" is refused, so the count stays at the first
        // booking.
        open(launcher -> launcher.launchMakeAppointment("999"));
        pick(R.id.service_row, "Медицинская книжка");
        pickPlaceDayTime(null);
        submit();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Сотрудник не найден", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, server.record.appointments.size());
    }
}
