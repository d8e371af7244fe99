/*
 * Checks the analysis screens against the stub server. A single analysis shows its data and an
 * order button, or an in-cart label when the server's cart already holds it. The order button adds
 * the analysis to the server cart, and an already open cart screen picks up the change. A complex
 * lists its analyses under subgroup headers, and the catalog drops empty groups and opens the rest
 * of a group on request. Each test opens its screen through Robolectric and waits until the data
 * from the server is shown.
 */
package org.lanlavan.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.ServiceAnalyzesActivity;
import org.lanlavan.android.ui.services.analyzes.analysis.AnalysisActivity;
import org.lanlavan.android.ui.services.analyzes.cart.CartActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen lets the lists lay out every row the assertions need, because row() only searches
 * rows that are laid out as children of the RecyclerView.
 */
@Config(qualifiers = "h1200dp")
public class AnalysisTest extends ServicesBase {

    /** AnalysisActivity as the search row or the catalog opens it, its data loaded. */
    static AnalysisActivity analysis(long id, String type) {
        // The id and the type are the two extras the analysis screen reads; the type tells an
        // analysis ("analysis") apart from a complex ("complex").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class)
                .putExtra(AnalyzesLauncher.PARAM_ANALYSIS_ID, id)
                .putExtra(AnalyzesLauncher.PARAM_ANALYSIS_TYPE, type);
        // setup() takes the activity through create, start and resume, so it starts loading its
        // data from the server.
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, intent).setup().get();
        // The content view only becomes visible once the data has arrived; without this wait the
        // assertions would see an empty screen.
        waitFor(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void analysisShowsItsDataAndOrderButtonOrInCart() {
        loginAs(KNOWN);
        // The server cart holds 101 before the screen opens, so the screen shows the in-cart label
        // instead of a price, and the button is disabled.
        cart(KNOWN, 101);
        AnalysisActivity inCart = analysis(101, "analysis");
        TextView button = inCart.findViewById(R.id.button);
        assertEquals("В корзине", button.getText().toString());
        assertFalse(button.isEnabled());

        // Analysis 109 is not in the cart, so this screen shows its ordering price.
        AnalysisActivity activity = analysis(109, "analysis");
        assertEquals("Анализ", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String shown = texts(activity.findViewById(R.id.container));
        // The description section is selected first, so its text follows the header fields
        // directly.
        assertTrue(shown, shown.startsWith("ТТГ (тиреотропный гормон)\n"
                + "Код: 4.1\nБиоматериал: Сыворотка крови\nСрок выполнения: до 2 дней\n"
                + "Перед сдачей анализа проконсультируйтесь с врачом\nОписание\nПодготовка\n"
                + "Главный показатель работы щитовидной железы."));
        assertTrue(shown.endsWith("Заказать за 550₽\n"));
        // Switching to the preparation section replaces the text in the description view.
        activity.findViewById(R.id.switch_preparing).performClick();
        assertEquals("Утром, до 10 часов, натощак.", ((TextView) activity.findViewById(R.id.description)).getText().toString().trim());
        // A single analysis has nothing to list, so the consist-of button is hidden; a complex
        // shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.consist_of_button).getVisibility());
    }

    @Test
    public void orderButtonAddsToCartAndUpdatesBadgeAndOpenCart() {
        loginAs(KNOWN);
        // The cart is opened while it is still empty and kept alive, to check that it refreshes
        // when another screen adds an item.
        CartActivity openCart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> openCart.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        AnalysisActivity activity = analysis(103, "analysis");
        TextView button = activity.findViewById(R.id.button);
        assertEquals("Заказать за 250₽", button.getText().toString());
        button.performClick();
        // Adding to the cart goes through the server, so the label changes only after the reply
        // arrives.
        waitFor(() -> button.getText().toString().equals("В корзине"));
        assertEquals("Добавлено в корзину", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
        assertEquals(List.of(103L), server.services.carts.get(KNOWN).items);
        // The cart badge on this screen counts the single item just added.
        assertEquals("1", ((TextView) activity.findViewById(R.id.cart_count)).getText().toString());
        RecyclerView cartList = openCart.findViewById(R.id.recycler_view);
        // The cart screen opened earlier now lists analysis 103 (the glucose test) without being
        // rebuilt.
        waitFor(() -> texts(cartList).contains("Глюкоза в крови"));
        assertEquals(View.GONE, openCart.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void complexListsItsAnalysesBySubgroup() {
        AnalysisActivity activity = analysis(201, "complex");
        assertEquals("Комплекс", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.container)).endsWith("Заказать за 1300₽\n"));
        // The consist-of button starts the catalog screen, scoped to this complex.
        ServiceAnalyzesActivity complex = open(activity, R.id.consist_of_button, ServiceAnalyzesActivity.class);
        RecyclerView list = complex.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Комплекс", ((TextView) complex.findViewById(R.id.title)).getText().toString());
        // Each subgroup header comes before its analyses; the glucose test shows its price, 250,
        // followed by its old price, 300.
        assertEquals("Анализы крови\nОбщий анализ крови\n600 ₽\nГлюкоза в крови\n250 ₽\n300\n"
                + "Ферменты\nАЛТ (аланинаминотрансфераза)\n350 ₽\nЛипиды\nХолестерин общий\n300 ₽\n", texts(list));
    }

    @Test
    public void catalogLeavesOutEmptyGroupsAndOpensTheRestOfAGroup() {
        // With no extras the catalog screen shows all the groups.
        ServiceAnalyzesActivity catalog = Robolectric.buildActivity(ServiceAnalyzesActivity.class).setup().get();
        RecyclerView list = catalog.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        String shown = texts(list);
        // The first group shows three analyses and then a row counting the one it leaves out.
        assertTrue(shown, shown.startsWith("Общеклинические исследования\nОбщий анализ крови\n600 ₽\n"
                + "СОЭ (скорость оседания эритроцитов)\n250 ₽\nГлюкоза в крови\n250 ₽\n300\nЕщё 1 анализ\nБиохимия\n"));
        // A group with no analyses is left out entirely.
        assertFalse(shown.contains("Аллергология"));
        assertTrue(shown.contains("Гормоны"));

        // Tapping the counting row starts the same activity class again, this time for that one
        // group.
        row(list, "Ещё 1 анализ").performClick();
        Intent intent = next(catalog, ServiceAnalyzesActivity.class);
        ServiceAnalyzesActivity group = Robolectric.buildActivity(ServiceAnalyzesActivity.class, intent).setup().get();
        RecyclerView groupList = group.findViewById(R.id.recycler_view);
        waitFor(() -> groupList.getChildCount() > 0);
        assertEquals("Общеклинические исследования", ((TextView) group.findViewById(R.id.title)).getText().toString());
        // The group screen ends with the analysis the catalog had hidden, under its own subgroup.
        assertTrue(texts(groupList).endsWith(
                "Глюкоза в крови\n250 ₽\n300\nАнализы мочи\nОбщий анализ мочи\n400 ₽\n"));
    }
}
