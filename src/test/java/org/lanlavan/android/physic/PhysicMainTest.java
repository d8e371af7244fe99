/*
 * Robolectric tests of the private-person main screen: the medbook and exam cards, the history
 * list, the switch to survey categories, earlier years, the filter screen, account switching and a
 * bad token. Each test starts from mainList, which builds MainActivity and waits for the list. The
 * filter helper opens FilterActivity, sets its year and category toggles, and stores the launching
 * intent in request[0]. The test then passes a result for that intent back to main with
 * receiveResult, because no real activity result reaches it. Tests that edit the server's order
 * data restore it in a finally block.
 */
package org.lanlavan.android.physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.legal.LegalFragment;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.physic.filter.FilterActivity;
import org.lanlavan.android.ui.physic.search.SurveySearchActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PhysicMainTest extends PhysicBase {

    /**
     * The current year when the class loads; the filter tests pick YEAR - 1 and YEAR - 3 from it
     * instead of fixed years.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void mainPageShowsCardsAndHistoryByDayNewestFirstAndPullReloads() throws Exception {
        RecyclerView list = mainList();
        TextView lmk = main.findViewById(R.id.lmk_date_text);
        // The text is printed in the message so a failed match shows what was displayed; 19 and 20
        // days are both accepted.
        assertTrue(lmk.getText().toString(), lmk.getText().toString().matches("Медкнижка истекает через (19|20) дней"));
        // A medbook that runs out this soon is expected in the red colour.
        assertEquals(ContextCompat.getColor(main, R.color.v3_red), lmk.getCurrentTextColor());
        String prof = ((TextView) main.findViewById(R.id.prof_date_text)).getText().toString();
        // The pattern accepts both "1 месяц назад" and "2 месяца назад"; the final "а" is
        // optional.
        assertTrue(prof, prof.matches("Профосмотр [12] месяца? назад"));

        String all = texts(list);
        assertTrue(all, all.contains("История\nИсследования\n"));
        assertTrue(all, all.contains("Общий анализ крови\nГотово\nБиохимия крови\nВ работе\n"));
        // Orders from earlier years are hidden until the last row is tapped.
        assertFalse(all.contains("Анализ на гепатит B"));
        assertTrue(all.endsWith("Показать предыдущие годы\n"));
        // Starting from Long.MAX_VALUE lets the first date pass; the strict less-than then
        // requires each later date row to show an earlier day than the one above it, with no day
        // repeated.
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = list.getChildAt(i).findViewById(R.id.date);
            // Rows without a date view, such as headers and order cards, are skipped.
            if (date != null) {
                Date day = new SimpleDateFormat("dd MMM yyyy").parse(date.getText().toString());
                assertTrue(day.getTime() < previous);
                previous = day.getTime();
            }
        }

        JsonArray orders = server.physic.data.getAsJsonObject("users").getAsJsonObject(KNOWN).getAsJsonArray("orders");
        // A new order from today, added to the server fixture so that only a reload can bring it
        // onto the screen.
        JsonObject added = JsonParser.parseString("{\"order_number\":\"A-2403\",\"category_type\":\"1\","
                + "\"name\":\"Коагулограмма\",\"days_ago\":0,\"stage_text\":\"Принят\"}").getAsJsonObject();
        orders.add(added);
        try {
            // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it and
            // calls onRefresh directly, as a pull gesture would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_to_refresh_layout))).onRefresh();
            waitFor(() -> texts(list).contains("Коагулограмма\nПринят"));
        } finally {
            // The added order is removed even if the wait fails, so later tests see the original
            // orders.
            orders.remove(added);
        }
    }

    @Test
    public void switcherShowsSurveyCategoriesAndSearchBar() {
        RecyclerView list = mainList();
        // The switch sits in the row showing "Исследования"; tapping it replaces the history with
        // survey categories.
        click(list, "Исследования", R.id.select_surveys);
        waitFor(() -> texts(list).contains("Лабораторные исследования"));
        assertTrue(texts(list).contains("Функциональная диагностика"));
        assertFalse(texts(list).contains("Общий анализ крови"));
        // In survey mode the search bar shows and the filter button hides.
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.button_filter).getVisibility());

        main.findViewById(R.id.bottom_half_toolbar_clicker).performClick();
        // The toolbar tap is expected to have started SurveySearchActivity.
        next(main, SurveySearchActivity.class);
    }

    @Test
    public void moreRowShowsAndHidesEarlierYears() {
        RecyclerView list = mainList();
        row(list, "Показать предыдущие годы").performClick();
        waitFor(() -> texts(list).contains("Анализ на гепатит B"));
        assertTrue(texts(list).contains("УЗИ брюшной полости"));
        // Once earlier years are expanded, the last row's label changes to hide them again.
        assertTrue(texts(list).endsWith("Скрыть предыдущие годы\n"));
        row(list, "Скрыть предыдущие годы").performClick();
        waitFor(() -> !texts(list).contains("Анализ на гепатит B"));
    }

    /** Opens the filter, picks the year (if any) and leaves on only the named categories. */
    private FilterActivity filter(Intent[] request, int year, String... on) {
        // The intent the button fired goes into request[0] so the caller can later deliver a
        // result for it to main.
        main.findViewById(R.id.button_filter).performClick();
        request[0] = next(main, FilterActivity.class);
        FilterActivity filter = start(FilterActivity.class, request[0]);
        // A year of 0 leaves the year field as it was.
        if (year > 0) {
            filter.findViewById(R.id.edit_year).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The year is picked through the NumberPicker inside the dialog and confirmed with the
            // positive button; idling the main looper lets the choice reach the field before the
            // check.
            find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(year);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(String.valueOf(year), ((TextView) filter.findViewById(R.id.edit_year)).getText().toString());
        }
        ViewGroup categories = filter.findViewById(R.id.categories_layout);
        // Each category row with a toggle is switched on only if its trimmed text is one of the
        // names in on; rows without a toggle are left alone.
        for (int i = 0; i < categories.getChildCount(); i++) {
            SwitchButton toggle = categories.getChildAt(i).findViewById(R.id.toggle);
            if (toggle != null) {
                toggle.setChecked(Arrays.asList(on).contains(texts(categories.getChildAt(i)).trim()));
            }
        }
        return filter;
    }

    @Test
    public void filterKeepsOnlyThatYearAndCategoriesAndMarksButton() {
        RecyclerView list = mainList();
        // With no filter set, the filter button has no background.
        assertNull(main.findViewById(R.id.button_filter).getBackground());
        Intent[] request = new Intent[1];
        FilterActivity filter = filter(request, YEAR - 1, "Диагностика");
        // The categories layout is expected to hold seven child views.
        assertEquals(7, ((ViewGroup) filter.findViewById(R.id.categories_layout)).getChildCount());
        filter.findViewById(R.id.button_apply).performClick();
        assertTrue(filter.isFinishing());
        // The result code here is RESULT_CANCELED, yet the filter still applies, so the reload
        // does not depend on that code.
        shadowOf(main).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(list).contains("УЗИ брюшной полости"));
        assertFalse(texts(list).contains("Общий анализ крови"));
        assertFalse(texts(list).contains("Исследования"));
        // Only last year's diagnostics order remains, in exactly two rows, with the "Исследования"
        // header row gone.
        assertEquals(2, list.getChildCount());
        // A background on the filter button marks an active filter.
        assertNotNull(main.findViewById(R.id.button_filter).getBackground());

        // Year unchanged and every toggle off; this is expected to count as no filter and remove
        // the mark.
        filter(request, 0).findViewById(R.id.button_apply).performClick();
        shadowOf(main).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        waitFor(() -> main.findViewById(R.id.button_filter).getBackground() == null);
    }

    @Test
    public void filterMatchingNothingShowsEmptyRowBackKeepsItAndClearRestoresAll() {
        RecyclerView list = mainList();
        Intent[] request = new Intent[1];
        // Three years back with only prof exams matches nothing, so a single "Ничего не найдено"
        // row is shown.
        filter(request, YEAR - 3, "Профосмотры").findViewById(R.id.button_apply).performClick();
        shadowOf(main).receiveResult(request[0], Activity.RESULT_OK, null);
        waitFor(() -> texts(list).equals("Ничего не найдено\n"));
        // Tapping the empty row must not change the list.
        row(list, "Ничего не найдено").performClick();
        assertEquals(1, list.getChildCount());

        FilterActivity back = filter(request, 0, "Анализы");
        // Back closes the screen without applying the toggle just set, so the empty result stays.
        back.findViewById(R.id.button_back).performClick();
        assertTrue(back.isFinishing());
        shadowOf(main).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ничего не найдено\n", texts(list));

        FilterActivity clear = filter(request, 0);
        // Clear resets the year to its placeholder but leaves the screen open; after the result
        // arrives, main shows everything again and the mark disappears.
        clear.findViewById(R.id.button_clear).performClick();
        assertFalse(clear.isFinishing());
        assertEquals("Выберите год", ((TextView) clear.findViewById(R.id.edit_year)).getText().toString());
        shadowOf(main).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(list).contains("Общий анализ крови"));
        assertNull(main.findViewById(R.id.button_filter).getBackground());
    }

    @Test
    public void accountSwitchToCompanyReloadsTabAsCompanyScreen() {
        mainList();
        main.findViewById(R.id.switch_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a child fragment of the tab fragment tagged "0".
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("0")
                .getChildFragmentManager().findFragmentByTag("StringPickerDialog");
        RecyclerView items = find(picker.getDialog().getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> texts(items).contains("Юридическое лицо"));
        row(items, "Юридическое лицо").performClick();
        // Choosing the company entry changes the login type at once, and tab "1" is then expected
        // to become a LegalFragment.
        assertEquals(LoginModel.LOGIN_ORGANIZATION, LoginModel.getInstance().getType());
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("1") instanceof LegalFragment);
    }

    @Test
    public void callerWithoutValidTokenGetsErrorNotData() {
        // The token is replaced before MainActivity is built, so its first load is rejected; an
        // error toast shows and the list stays empty.
        LoginModel.getInstance().setToken("not-a-token");
        main = start(MainActivity.class, null);
        waitFor(() -> main.getString(R.string.error_data_recieve).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount());
    }
}
