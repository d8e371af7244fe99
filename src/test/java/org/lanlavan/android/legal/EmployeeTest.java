/*
 * Tests the employee card opened from a row of the company list. It covers the medical book,
 * attestation and professional exam sections, PDF download and sharing, deleting, booking an
 * appointment, and an employee who has left the company. Each card is built from the intent main
 * recorded and is used once its content view is visible.
 */
package org.lanlavan.android.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.legal.employee.EmployeeActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EmployeeTest extends LegalBase {

    /**
     * Clicking a row only records a started intent; the card is built from it and is ready once
     * its content shows.
     */
    private EmployeeActivity open(RecyclerView list, String name) {
        clickRow(list, name);
        EmployeeActivity card = Robolectric.buildActivity(EmployeeActivity.class, next(main, EmployeeActivity.class)).setup().get();
        waitFor(() -> card.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return card;
    }

    @Test
    public void rowOpensEmployeeCardWithMedbookAttestationAndProfPdf() throws Exception {
        EmployeeActivity card = open(list(), "Петров");
        // The card receives the clicked row's client id, which is 101 for Петров.
        assertEquals("101", card.getIntent().getStringExtra("PARAM_EMPLOYEE_ID"));
        String all = texts(card.findViewById(R.id.content));
        // Dates are given as day offsets from today through EmployeeListTest.date, so they match
        // on whatever day the test runs.
        EmployeeListTest.assertOrder(all, "Петров Алексей Сергеевич", "1990 г.р., Повар", "Медкнижка просрочена",
                EmployeeListTest.date(-377), "77-01-000451", "7700123451", "Медцентр на Ленина",
                EmployeeListTest.date(-380) + "\nПищевое производство", EmployeeListTest.date(-40), "Медцентр на Ленина");

        click(card, R.id.button_download);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Файл сохранён"));
        // The save toast ends with the file path, which is cut out to check the file name and the
        // PDF header.
        File pdf = new File(ShadowToast.getTextOfLatestToast().substring("Файл сохранён: ".length()));
        assertTrue(pdf.getName().endsWith("_302n_45001.pdf"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-1.4"));

        click(card, R.id.button_share);
        // A one-element array holds the intent, because the lambda may only capture effectively
        // final variables.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(card).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(started[0].getAction()));
        // Sharing wraps a send intent of type application/pdf inside a chooser.
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void cardWithoutProfOrAttestationOrBirthHidesThem() {
        EmployeeActivity card = open(list(), "Кузнецов");
        // With no birth date the year part is empty, which leaves a leading space before the
        // suffix. The sections without data are hidden.
        assertEquals(" г.р., Продавец", ((TextView) card.findViewById(R.id.employee_info)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.prof_section).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.attestation_layout).getVisibility());
        assertTrue(texts(card.findViewById(R.id.content)).contains("Медкнижка действительна до"));
    }

    @Test
    public void deleteFromCardClosesItAndListReloads() {
        RecyclerView list = list();
        EmployeeActivity card = open(list, "Смирнова");
        click(card, R.id.button_delete);
        waitFor(card::isFinishing);
        // Deleting from the card removes client 102 on the server, closes the card and makes main
        // reload its list.
        assertFalse(staff("1").toString().contains("\"102\""));
        waitFor(() -> !texts(list).contains("Смирнова"));
        assertTrue(texts(list).contains("Волков"));
    }

    @Test
    public void appointmentButtonOpensOrderForThatEmployee() {
        EmployeeActivity card = open(list(), "Андреева");
        click(card, R.id.button_record);
        Intent order = next(card, OrderActivity.class);
        assertEquals("104", order.getStringExtra("PARAM_CLIENT_ID"));
        // getBooleanExtra defaults to true here, so reading false shows the card set the flag
        // explicitly.
        assertFalse(order.getBooleanExtra("PARAM_IS_ORDER", true));
    }

    @Test
    public void employeeNoLongerInCompanyShowsNoEmployeeState() {
        RecyclerView list = list();
        // Employee 105 leaves the server after the list has loaded, so the row still shows but the
        // card finds no employee. It then shows an error toast, hides the delete button and hides
        // the content.
        leave("105");
        clickRow(list, "Волков");
        EmployeeActivity card = Robolectric.buildActivity(EmployeeActivity.class, next(main, EmployeeActivity.class)).setup().get();
        waitFor(() -> card.findViewById(R.id.no_employee_view).getVisibility() == View.VISIBLE);
        assertEquals(card.getString(R.string.error_data_recieve), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card.findViewById(R.id.button_delete).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.content).getVisibility());
    }
}
