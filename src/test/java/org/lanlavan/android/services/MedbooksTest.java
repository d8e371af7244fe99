/*
 * Checks that the medical-book screen's total follows the type switches and the service toggles,
 * and that its last row books an appointment. Required services are on and locked; extra services
 * are added with their toggles. Switching the type replaces the service list and its total. Each
 * check waits for the total shown in the last row.
 */
package org.lanlavan.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.services.medbooks.ServiceMedbooksActivity;
import org.robolectric.annotation.Config;

/**
 * The screen is taller here so that every service row, down to the booking row, is laid out and
 * findable.
 */
@Config(qualifiers = "h1500dp")
public class MedbooksTest extends ServicesBase {

    private static SwitchButton toggle(RecyclerView list, String name) {
        return row(list, name).findViewById(R.id.toggle);
    }

    private static void waitTotal(RecyclerView list, int total) {
        // The total appears only in the last row's text, so matching the end of the list text
        // finds it.
        waitFor(() -> texts(list).endsWith("Записаться, " + total + "₽\n"));
    }

    @Test
    public void medbookPricesFollowTheSwitchesAndTogglesAndBookAnAppointment() {
        ServiceMedbooksActivity activity = open(servicesTab(), R.id.medbooks_card, ServiceMedbooksActivity.class);
        assertEquals("Медкнижки", ((TextView) activity.findViewById(R.id.app_bar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The six required services: 400 + 500 + 600 + 600 + 900 + 700 = 3700.
        waitTotal(list, 3700);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Обязательные услуги\nОформление медкнижки (бланк), 400₽\nТерапевт, 500₽\n"
                + "Флюорография, 600₽\nДерматовенеролог, 600₽\nБакпосев на кишечную группу, 900₽\nГигиеническая аттестация, 700₽\n"
                + "Дополнительные услуги\nПсихиатр, 1000₽\nНарколог, 900₽\n"));
        SwitchButton required = toggle(list, "Терапевт");
        assertTrue(required.isChecked());
        // A required service is switched on and cannot be switched off.
        assertFalse(required.isEnabled());
        SwitchButton extra = toggle(list, "Психиатр");
        assertFalse(extra.isChecked());
        extra.setChecked(true);
        // Switching on the psychiatrist adds 1000: 3700 + 1000 = 4700.
        waitTotal(list, 4700);

        // The right-hand choice in this row switches the book type, and the required section
        // disappears.
        row(list, "Продление").findViewById(R.id.select_right).performClick();
        waitTotal(list, 2700);
        assertFalse(texts(list).contains("Обязательные услуги"));
        assertTrue(toggle(list, "Продление медкнижки").isChecked());
        assertFalse(toggle(list, "Нарколог").isChecked());
        row(list, "Промышленная").findViewById(R.id.select_right).performClick();
        waitTotal(list, 1400);
        assertFalse(toggle(list, "Дерматовенеролог").isChecked());

        row(list, "Записаться").performClick();
        // The default is true, so this passes only when the extra is present and false: booking an
        // appointment, not placing an order.
        assertFalse(next(activity, OrderActivity.class).getBooleanExtra("PARAM_IS_ORDER", true));
    }
}
