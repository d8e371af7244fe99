/*
 * Tests the company employee list on the main screen. By default it is grouped by medical book
 * expiry into expired, soon and normal groups under a toggle row that also switches to surname
 * order. Rows can be deleted by swiping left, headers cannot be swiped, and pull-to-refresh
 * reloads the list. Tests change the server's staff list with staff() and leave() to build each
 * case. assertOrder and date() are shared with the other tests in this package.
 */
package org.lanlavan.android.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.legal.LegalFragment;
import org.lanlavan.android.ui.physic.PhysicFragment;
import org.robolectric.shadows.ShadowToast;

public class EmployeeListTest extends LegalBase {

    /** Fails unless the parts appear in this order. */
    static void assertOrder(String all, String... parts) {
        // Each part is searched for from just after the previous match, so repeated parts need
        // separate occurrences. For "ABA" with parts B, A: B is found at 1, then A at 2. A missing
        // part gives -1, which can never be greater than at, so the check fails.
        int at = -1;
        for (String part : parts) {
            int i = all.indexOf(part, at + 1);
            assertTrue(part + " after " + at + " in\n" + all, i > at);
            at = i;
        }
    }

    /**
     * Formats the start of the day that is fromToday days from now, in the system zone, as dd MMM
     * yyyy in the default locale. date(0) is today and negative values are past days, so expected
     * dates follow the day the test runs.
     */
    static String date(int fromToday) {
        Date d = Date.from(LocalDate.now().plusDays(fromToday).atStartOfDay(ZoneId.systemDefault()).toInstant());
        return new SimpleDateFormat("dd MMM yyyy").format(d);
    }

    @Test
    public void listGroupsByMedbookExpiryAndPullReloads() throws Exception {
        RecyclerView list = list();
        String all = texts(list);
        // The sort toggle row comes first, then the expired, soon and normal groups; the normal
        // header carries its count.
        assertOrder(all, "По сроку", "Медкнижка просрочена", "Петров Алексей Сергеевич",
                "Медкнижка действительна до " + date(-12), "Скоро истекает", "Смирнова Ольга Ивановна",
                "Волков Игорь Николаевич", "В порядке (2)", "Кузнецов Дмитрий Андреевич", "Андреева Мария Павловна");
        // The regexes accept every Russian plural form, since how many days or months are left
        // depends on today's date.
        assertTrue(all, all.matches("(?s).*Смирнова Ольга Ивановна\nМедкнижка истекает через \\d+ (день|дня|дней)\n.*"));
        assertTrue(all, all.matches("(?s).*Андреева Мария Павловна\nМедкнижка истекает через \\d+ (месяц|месяца|месяцев)\n.*"));

        staff("1").add("201");
        // The refresh gesture is not simulated. Instead, after employee 201 is added on the
        // server, the private listener is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_to_refresh_layout))).onRefresh();
        waitFor(() -> texts(list).contains("Егорова Анна Викторовна"));
        assertTrue(texts(list).contains("В порядке (3)"));
    }

    @Test
    public void switchSortsBySurnameWithoutHeadersAndBack() {
        RecyclerView list = list();
        // Child 0 is the toggle row. Sorting by surname drops all group headers.
        list.getChildAt(0).findViewById(R.id.select_abc).performClick();
        waitFor(() -> !texts(list).contains("В порядке"));
        String all = texts(list);
        assertOrder(all, "Андреева", "Волков", "Кузнецов", "Петров", "Смирнова");
        assertFalse(all.contains("Скоро истекает") || all.contains("Медкнижка просрочена"));

        list.getChildAt(0).findViewById(R.id.select_date).performClick();
        waitFor(() -> texts(list).contains("В порядке (2)"));
        assertOrder(texts(list), "Медкнижка просрочена", "Петров", "Скоро истекает");
    }

    /** Swipes the row left if the list's callback lets it, as ItemTouchHelper does; tells whether it did. */
    private static boolean swipe(RecyclerView list, String name) throws Exception {
        // ItemTouchHelper registers itself as an item decoration, so it is found among them; if
        // there are several, the last one found is used.
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                ItemTouchHelper.SimpleCallback swipes = (ItemTouchHelper.SimpleCallback) callback.get(helper);
                // Headers report no swipe directions, so only rows whose callback allows exactly a
                // left swipe are swiped.
                if (swipes.getSwipeDirs(list, list.getChildViewHolder(row)) != ItemTouchHelper.LEFT) {
                    return false;
                }
                // onSwiped is called directly, as ItemTouchHelper would call it at the end of a
                // gesture.
                swipes.onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
                return true;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void swipeLeftDeletesRowAndEmptiedHeaderOrPutsRowBackWhenRefused() throws Exception {
        RecyclerView list = list();
        // Neither the toggle row nor a group header can be swiped.
        assertFalse(swipe(list, "По сроку") || swipe(list, "Скоро истекает"));
        swipe(list, "Петров");
        waitFor(() -> !texts(list).contains("Петров"));
        // Removing the only expired employee also removes the expired header, and client 101
        // leaves the server's staff list.
        assertFalse(texts(list).contains("Медкнижка просрочена"));
        assertOrder(texts(list), "По сроку", "Скоро истекает", "Смирнова", "Волков", "В порядке (2)");
        assertFalse(staff("1").toString().contains("\"101\""));

        swipe(list, "Кузнецов");
        waitFor(() -> texts(list).contains("В порядке (1)"));
        assertFalse(texts(list).contains("Кузнецов"));

        // Employee 104 is removed on the server only, so deleting that row is refused with a
        // not-found toast and the row is put back.
        leave("104");
        swipe(list, "Андреева");
        waitFor(() -> "Сотрудник не найден".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(list).contains("Андреева Мария Павловна"));
    }

    @Test
    public void deletingTheOnlyExpiredRowKeepsTheSoonHeaderWithNoNormalGroup() throws Exception {
        // Without 103 and 104 there is no normal group. After the expired row is deleted, the soon
        // header still stays.
        leave("103", "104");
        RecyclerView list = list();
        swipe(list, "Петров");
        waitFor(() -> !texts(list).contains("Петров"));
        assertOrder(texts(list), "По сроку", "Скоро истекает", "Смирнова", "Волков");
    }

    @Test
    public void headersOnlyBesideAnotherGroupAndEmptyCompanyShowsNoEmployees() {
        // When only normal-group employees remain, no group header shows, since headers appear
        // only beside another group. The toggle row remains and the empty-state view stays hidden.
        leave("101", "102", "105");
        RecyclerView list = list();
        String all = texts(list);
        assertOrder(all, "По сроку", "Кузнецов", "Андреева");
        assertFalse(all.contains("В порядке"));
        assertEquals(View.GONE, main.findViewById(R.id.no_employees_view).getVisibility());

        // A new user in company 2 logs in. That company's list is empty, so the adapter has no
        // items and the empty-state view shows.
        JsonObject other = new JsonObject();
        other.addProperty("phone", "9000000002");
        other.addProperty("company", "2");
        server.users.put("9000000002", other);
        loginAs("9000000002");
        RecyclerView empty = list();
        assertEquals(0, empty.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_employees_view).getVisibility());
    }

    @Test
    public void accountSwitchToPrivatePersonReloadsTabAsMedicalBook() {
        list();
        // Switching account opens a picker in LegalFragment's child manager. Picking the first
        // entry swaps in PhysicFragment, sets the private-person login type and hides the legal
        // fragment instead of removing it.
        click(main, R.id.switch_account);
        Fragment legal = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(legal instanceof LegalFragment);
        waitFor(() -> legal.getChildFragmentManager().findFragmentByTag("StringPickerDialog") != null);
        DialogFragment picker = (DialogFragment) legal.getChildFragmentManager().findFragmentByTag("StringPickerDialog");
        RecyclerView items = picker.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> items.getChildCount() == 2);
        assertEquals("Физическое лицо\nЮридическое лицо\n", texts(items));
        items.getChildAt(0).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PhysicFragment);
        assertEquals(LoginModel.LOGIN_PRIVATE_PERSON, LoginModel.getInstance().getType());
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container).isHidden());
        assertTrue(legal.isHidden());
    }
}
