/*
 * Robolectric tests of the company employee search screen. openSearch stores the given recent
 * queries, opens the employee list and taps the toolbar, then builds LegalSearchActivity from the
 * intent that tap fired and keeps it in fields. find types into the search box, fires the IME
 * search action and returns the results list. The tests cover recent queries, name matching,
 * opening an employee, the empty result, how saved queries are capped and ordered, and a destroyed
 * search receiving an employee update.
 */
package org.lanlavan.android.legal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.common.MMPreferences;
import org.lanlavan.android.core.model.EmployeesSingleton;
import org.lanlavan.android.ui.legal.employee.EmployeeActivity;
import org.lanlavan.android.ui.legal.search.LegalSearchActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends LegalBase {

    /**
     * Set by openSearch and read by find, so openSearch must run before find in each test.
     */
    private LegalSearchActivity search;
    private ActivityController<LegalSearchActivity> controller;

    private LegalSearchActivity openSearch(String... saved) {
        // The queries are written before the activity is built so that its first screen already
        // lists them.
        MMPreferences.setEmployeeLastQueries(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(saved)));
        list();
        click(main, R.id.bottom_half_toolbar_clicker);
        controller = Robolectric.buildActivity(LegalSearchActivity.class, next(main, LegalSearchActivity.class)).setup();
        search = controller.get();
        return search;
    }

    private RecyclerView find(String text) {
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search.findViewById(R.id.recycler_view);
    }

    @Test
    public void searchShowsLastQueriesThenMatchesNamesAndOpensEmployee() {
        openSearch("Смир");
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        waitFor(() -> texts(rows).endsWith("Смир\n"));

        find("кузн");
        waitFor(() -> texts(rows).contains("Кузнецов Дмитрий Андреевич"));
        // An exact match: lowercase "кузн" finds only this capitalised surname, shown with its
        // medbook date 200 days ahead.
        assertEquals("Кузнецов Дмитрий Андреевич\nМедкнижка действительна до " + EmployeeListTest.date(200) + "\n", texts(rows));

        find("павловна");
        waitFor(() -> texts(rows).startsWith("Андреева Мария Павловна"));
        clickRow(rows, "Андреева");
        // The tapped row passes the employee's id to EmployeeActivity as a string extra.
        assertEquals("104", next(search, EmployeeActivity.class).getStringExtra("PARAM_EMPLOYEE_ID"));

        find("Зайцев");
        waitFor(() -> texts(rows).equals("Ничего не найдено\n"));

        find("");
        // An empty query brings back the recent queries, newest first, including "Зайцев", which
        // found nothing.
        waitFor(() -> texts(rows).endsWith("Зайцев\nпавловна\nкузн\nСмир\n"));
    }

    @Test
    public void closedSearchNoLongerRepeatsItsQueryWhenEmployeesChange() {
        openSearch();
        RecyclerView rows = find("кузн");
        waitFor(() -> texts(rows).contains("Кузнецов"));
        // The screen is destroyed before onNext, so the update reaches only a finished activity;
        // its content view is expected to stay visible as the last search left it.
        controller.pause().stop().destroy();
        EmployeesSingleton.getInstance().onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void savedQueriesKeepNewestFirstWithoutRepeatsAndAtFiveKeepThreeAndNew() {
        openSearch("a", "b", "c", "d", "e");
        find("f");
        // Five stored queries plus "f" leave four: "f" first, then the first three old ones, with
        // "d" and "e" dropped.
        assertEquals(Arrays.asList("f", "a", "b", "c"), MMPreferences.getEmployeeLastQueries(search));
        find("b");
        // Repeating "b" adds no duplicate and does not move "b" to the front.
        assertEquals(Arrays.asList("f", "a", "b", "c"), MMPreferences.getEmployeeLastQueries(search));
    }
}
