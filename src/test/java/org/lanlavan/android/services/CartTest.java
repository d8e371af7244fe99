/*
 * Checks the cart screen against the stub server's cart, in view mode and in edit mode. View mode
 * lists the items and a promo-code row, and its button orders the total. Edit mode deletes the
 * ticked items and the applied code on the server, and the view screen's totals follow. Applying a
 * code changes each price and adds a discount row. The totals in the assertions come from the
 * prices the server holds: 101 costs 600 and 103 costs 250.
 */
package org.lanlavan.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.cart.CartActivity;
import org.lanlavan.stubserver.ServicesApi;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen keeps every cart row laid out, so row() can find each one.
 */
@Config(qualifiers = "h1200dp")
public class CartTest extends ServicesBase {

    /** CartActivity in view or edit mode, the cart loaded. */
    static CartActivity cartScreen(boolean edit) {
        // PARAM_CART_EDIT chooses between view mode (false) and edit mode (true) in the same
        // activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)
                .putExtra(AnalyzesLauncher.PARAM_CART_EDIT, edit);
        CartActivity activity = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait ends either when rows appear or when the empty view is shown, so this helper
        // also works for an empty cart.
        waitFor(() -> list.getChildCount() > 0 || activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String button(CartActivity activity) {
        return ((TextView) activity.findViewById(R.id.button)).getText().toString();
    }

    @Test
    public void cartShowsItemsPromoRowAndOrderButton() {
        loginAs(KNOWN);
        cart(KNOWN, 101, 103);
        CartActivity activity = cartScreen(false);
        assertEquals("Корзина", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Изменить", ((TextView) activity.findViewById(R.id.action_button)).getText().toString());
        // The promo-code row always comes last, after the item rows. Glucose shows its old price,
        // 300, under its price, 250.
        assertEquals("Общий анализ крови\nКод: 1.1, срок: 1 день\n600 ₽\n"
                + "Глюкоза в крови\nКод: 2.1, срок: 1 день\n250 ₽\n300\nВвести промокод\n", texts(activity.findViewById(R.id.recycler_view)));
        // 600 + 250 = 850.
        assertEquals("Оформить заказ на 850 ₽", button(activity));
        activity.findViewById(R.id.button).performClick();
        // The default is false, so this passes only when the extra is present and set to true.
        assertTrue(next(activity, OrderActivity.class).getBooleanExtra("PARAM_IS_ORDER", false));
    }

    @Test
    public void emptyCartShowsEmptyView() {
        // No login happens here, so the screen reads a cart that the base class emptied before the
        // test.
        CartActivity activity = cartScreen(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.action_button).getVisibility());
    }

    @Test
    public void editModeDeletesTickedItemsAndPromoCodeAndTotalsFollow() {
        loginAs(KNOWN);
        // The code is set directly on the server's cart, so the screen loads with it already
        // applied.
        cart(KNOWN, 101, 103, 105).giftCode = "ZDOROVIE";
        CartActivity view = cartScreen(false);
        // The code takes a tenth off each price (600→540, 250→225 in the promo test). From the
        // later total, 600 = 250 + 350, item 105 costs 350, and 0.9 × (600 + 250 + 350) = 1080.
        assertEquals("Оформить заказ на 1080 ₽", button(view));
        // The action button starts a new CartActivity in edit mode, and the view screen stays open
        // beneath it.
        view.findViewById(R.id.action_button).performClick();
        CartActivity edit = Robolectric.buildActivity(CartActivity.class, next(view, CartActivity.class)).setup().get();
        RecyclerView list = edit.findViewById(R.id.recycler_view);
        // There are four rows: three items plus the promo-code row.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Отмена", ((TextView) edit.findViewById(R.id.action_button)).getText().toString());
        assertEquals("Удалить", button(edit));

        // Clicking a row ticks it for deletion; the promo-code row can be ticked the same way.
        row(list, "Общий анализ крови").performClick();
        row(list, "ZDOROVIE").performClick();
        edit.findViewById(R.id.button).performClick();
        // The wait covers both screens: the editor drops to two rows, and the view screen's total
        // becomes the undiscounted 250 + 350 = 600.
        waitFor(() -> list.getChildCount() == 2 && button(view).equals("Оформить заказ на 600 ₽"));
        assertEquals(List.of(103L, 105L), server.services.carts.get(KNOWN).items);
        // Deleting the ticked promo row also removes the code on the server.
        assertNull(server.services.carts.get(KNOWN).giftCode);
        // With no code applied, the promo row goes back to asking for a code.
        assertTrue(texts(view.findViewById(R.id.recycler_view)).endsWith("Ввести промокод\n"));
    }

    @Test
    public void failedPromoRemovalStillDeletesTickedItems() {
        loginAs(KNOWN);
        ServicesApi.Cart cart = cart(KNOWN, 101, 103);
        cart.giftCode = "ZDOROVIE";
        // The editor opens showing the code, and the code is then cleared on the server, so the
        // request to remove it fails.
        CartActivity edit = cartScreen(true);
        cart.giftCode = null;
        RecyclerView list = edit.findViewById(R.id.recycler_view);
        row(list, "Общий анализ крови").performClick();
        row(list, "ZDOROVIE").performClick();
        edit.findViewById(R.id.button).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // The failed code removal only shows a toast; the ticked item is still deleted.
        assertEquals("Промокод не применён", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(103L), cart.items);
    }

    @Test
    public void recreatedEditScreenKeepsItsCancelButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)
                .putExtra(AnalyzesLauncher.PARAM_CART_EDIT, true);
        // recreate() rebuilds the activity, as a configuration change does; edit mode must survive
        // because it comes from the intent.
        CartActivity edit = Robolectric.buildActivity(CartActivity.class, intent).setup().recreate().get();
        assertEquals("Отмена", ((TextView) edit.findViewById(R.id.action_button)).getText().toString());
        edit.findViewById(R.id.action_button).performClick();
        // In edit mode the action button cancels and closes the screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deletingEverythingClosesTheEditor() {
        loginAs(KNOWN);
        cart(KNOWN, 101);
        CartActivity edit = cartScreen(true);
        row(edit.findViewById(R.id.recycler_view), "Общий анализ крови").performClick();
        edit.findViewById(R.id.button).performClick();
        // Removing the last item leaves nothing to edit, so the editor finishes itself.
        waitFor(edit::isFinishing);
        assertTrue(server.services.carts.get(KNOWN).items.isEmpty());
    }

    @Test
    public void promoCodeGivesDiscountRowAndNewPrices() {
        loginAs(KNOWN);
        cart(KNOWN, 101, 103);
        CartActivity activity = cartScreen(false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // An empty code is rejected with a prompt to enter one.
        applyCode(list, "");
        assertEquals("Введите промокод", ShadowToast.getTextOfLatestToast());
        // The server does not know this code, so the screen shows its not-found message.
        applyCode(list, "NOPE");
        waitFor(() -> "Промокод не найден".equals(ShadowToast.getTextOfLatestToast()));
        // The lower-case entry is accepted; the row then shows the code in capitals.
        applyCode(list, "zdorovie");
        waitFor(() -> texts(list).contains("ZDOROVIE"));
        // Each price is cut by a tenth and the old price shown under it; the discount row shows
        // 850 − 765 = 85.
        assertEquals("Общий анализ крови\nКод: 1.1, срок: 1 день\n540 ₽\n600\n"
                + "Глюкоза в крови\nКод: 2.1, срок: 1 день\n225 ₽\n300\nПромокод\nZDOROVIE\n-85 ₽\n", texts(list));
        assertEquals("Оформить заказ на 765 ₽", button(activity));
    }

    /** Taps the promo row and applies this code in the dialog. */
    private static void applyCode(RecyclerView list, String code) {
        // The fragment without its first letter matches both the enter-code row and the
        // applied-code row, whatever the capital letter.
        row(list, "ромокод").performClick();
        // The dialog appears only after the click has been handled, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_coupon)).setText(code);
        // The positive button submits the code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close leaves the reply's toast or list update to the caller's
        // checks.
        waitFor(() -> !dialog.isShowing());
    }
}
