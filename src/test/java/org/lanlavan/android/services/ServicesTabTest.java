/*
 * Checks the services tab of the main screen and the screens its cards open. The cart badge shows
 * the server cart's size and opens the cart in view mode, and an empty cart is dimmed. The
 * analyses card opens an installed lab app or, when none is installed, its store page. Search
 * lists priced rows and then the last queries. Three cards each open a screen that logs its
 * analytics event and books an appointment. Each test starts from servicesTab() and follows the
 * activities started by the clicks.
 */
package org.lanlavan.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.analysis.AnalysisActivity;
import org.lanlavan.android.ui.services.analyzes.cart.CartActivity;
import org.lanlavan.android.ui.services.analyzes.search.AnalysisSearchActivity;
import org.lanlavan.android.ui.services.ginec.ServiceGinecActivity;
import org.lanlavan.android.ui.services.prof.ServiceProfActivity;
import org.lanlavan.android.ui.services.reports.ServiceReportsActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ServicesTabTest extends ServicesBase {

    @Test
    public void tabShowsAnalysesCountAndCartBadgeThatOpensCart() {
        loginAs(KNOWN);
        // The server cart holds two items, so the badge should read 2.
        cart(KNOWN, 101, 103);
        MainActivity main = servicesTab();
        TextView count = main.findViewById(R.id.service_text);
        TextView badge = main.findViewById(R.id.cart_count);
        // Both values come from the server, so the test waits until each one is shown.
        waitFor(() -> count.getText().toString().equals("10") && badge.getText().toString().equals("2"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A cart with items is shown at full opacity.
        assertEquals(1f, main.findViewById(R.id.cart).getAlpha(), 0);

        main.findViewById(R.id.cart_layout).performClick();
        // The default is true, so this passes only when the extra is present and false: view mode.
        assertFalse(next(main, CartActivity.class).getBooleanExtra(AnalyzesLauncher.PARAM_CART_EDIT, true));
    }

    @Test
    public void emptyCartIsDimmedWithoutBadge() {
        MainActivity main = servicesTab();
        // No user is logged in and the carts were emptied, so the cart icon is dimmed and has no
        // badge.
        waitFor(() -> main.findViewById(R.id.cart).getAlpha() == 0.7f);
        assertEquals(View.GONE, main.findViewById(R.id.cart_count).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_layout).getVisibility());
    }

    @Test
    public void analysesCardOpensLabAppOrElseItsStorePage() {
        MainActivity main = servicesTab();
        main.findViewById(R.id.service_card).performClick();
        // No lab app is installed yet, so the click opens the store page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));

        // The store link names the lab package; a launcher activity is then registered in that
        // package so that the app counts as installed.
        String labPackage = store.getData().getQueryParameter("id");
        ComponentName lab = new ComponentName(labPackage, labPackage + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(lab);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(lab, launcher);
        main.findViewById(R.id.service_card).performClick();
        // Now the click starts the lab app's launcher activity instead of the store.
        assertEquals(lab, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void searchShowsPricedRowsThenLastQueries() {
        MainActivity main = servicesTab();
        AnalysisSearchActivity search = open(main, R.id.bottom_half_toolbar_clicker, AnalysisSearchActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The query is in capitals, and both blood analyses still match it.
        edit.setText("КРОВИ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("Глюкоза"));
        assertEquals("Общий анализ крови\n600 ₽\nГлюкоза в крови\n250 ₽\n300\n", texts(list));
        TextView old = row(list, "Глюкоза").findViewById(R.id.text_strike_through);
        // The old price is drawn struck through.
        assertTrue((old.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        row(list, "Глюкоза").performClick();
        Intent analysis = next(search, AnalysisActivity.class);
        // The search row opens the analysis screen with the same id and type extras the analysis
        // tests use.
        assertEquals(103L, analysis.getLongExtra(AnalyzesLauncher.PARAM_ANALYSIS_ID, 0));
        assertEquals("analysis", analysis.getStringExtra(AnalyzesLauncher.PARAM_ANALYSIS_TYPE));

        // Searching with an empty field shows the last queries instead of results: here two rows,
        // one of them the query just run.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("КРОВИ"));
        // A new search screen opened from the tab still lists the earlier query.
        AnalysisSearchActivity again = open(main, R.id.bottom_half_toolbar_clicker, AnalysisSearchActivity.class);
        RecyclerView lastQueries = again.findViewById(R.id.recycler_view);
        waitFor(() -> texts(lastQueries).contains("КРОВИ"));
        // Tapping a stored query runs it again and shows its results.
        row(lastQueries, "КРОВИ").findViewById(R.id.text).performClick();
        waitFor(() -> texts(lastQueries).contains("Общий анализ крови"));
    }

    @Test
    public void profGinecAndReportsCardsOpenTheirScreensThatBookAnAppointment() {
        MainActivity main = servicesTab();
        // Each entry holds the card's view id, the screen class, the expected title and the
        // analytics event that screen must log.
        Object[][] cards = {
                {R.id.prof_card, ServiceProfActivity.class, "Профосмотры", "SERVICES_PROFS_SHOW_SCREEN"},
                {R.id.ginec_card, ServiceGinecActivity.class, "Гинекология", "SERVICES_GINEC_SHOW_SCREEN"},
                {R.id.reports_card, ServiceReportsActivity.class, "Справки", "SERVICES_SPRAVKI_SHOW_SCREEN"}};
        for (Object[] card : cards) {
            @SuppressWarnings("unchecked")
            Activity screen = open(main, (Integer) card[0], (Class<Activity>) card[1]);
            assertEquals(card[2], ((TextView) screen.findViewById(R.id.app_bar_title)).getText().toString());
            // The screen logs its show event under the analytics log tag.
            assertTrue(ShadowLog.getLogsForTag("YandexMetrica").stream().anyMatch(l -> l.msg.equals(card[3])));
            screen.findViewById(R.id.button).performClick();
            // The default is true, so this passes only when the extra is present and false: an
            // appointment.
            assertFalse(next(screen, OrderActivity.class).getBooleanExtra("PARAM_IS_ORDER", true));
            screen.findViewById(R.id.app_bar_button_back).performClick();
            // The back button closes the screen, so the next card is opened from the main screen
            // again.
            assertTrue(screen.isFinishing());
        }
    }
}
