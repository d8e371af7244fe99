/*
 * Checks the medical book status screen reached from the company list. A typed or scanned order
 * number and phone go to the test server, and the result shows in a card or, when no order
 * matches, in an alert dialog. Each click is followed by a wait because the request finishes
 * asynchronously.
 */
package org.lanlavan.android.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.legal.checkstatus.CheckStatusActivity;
import org.lanlavan.qrcamera.QrCamera;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckStatusTest extends LegalBase {

    private CheckStatusActivity check;

    private void open() {
        list();
        click(main, R.id.button_check_status);
        check = Robolectric.buildActivity(CheckStatusActivity.class, next(main, CheckStatusActivity.class)).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) check.findViewById(id)).setText(text);
    }

    private void clickFor(String toast) {
        click(check, R.id.button_check_status);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labNumberAndPhoneShowOrderStage() {
        open();
        assertEquals("Статус медкнижки", ((TextView) check.findViewById(R.id.app_bar_title)).getText().toString());
        // The order number is checked before the phone, and each missing value gives its own
        // toast.
        clickFor("Введите номер заказа");
        type(R.id.lab_number_edit, "12345678901");
        clickFor("Введите телефон");
        // A phone written with +7, spaces and dashes still matches the order. The card then shows
        // the name, the birth year with the job, the stage and a note, one per line.
        type(R.id.phone_edit, "+7 900 555-01-01");
        click(check, R.id.button_check_status);
        View card = check.findViewById(R.id.card);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Соколов Павел Олегович\n1998 г.р., Бармен\nЭтап 2 из 4\nАнализы в работе\n"
                + "Результаты анализов будут готовы в течение 5 рабочих дней\n", texts(card));

        // A different phone for the same order number hides the card and shows a not-found dialog
        // instead.
        type(R.id.phone_edit, "9005550102");
        click(check, R.id.button_check_status);
        waitFor(() -> card.getVisibility() == View.GONE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Заказ с таким номером и телефоном не найден", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void statusQrFillsFirstElevenOfLabNumberAndPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        click(check, R.id.button_qr);
        // The fragment must exist before isResumed can be read, hence the two waits.
        waitFor(() -> check.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        waitFor(() -> check.getSupportFragmentManager().findFragmentById(R.id.fragment_container).isResumed());

        // The ten-digit code leaves the fields unfilled, as the final values show. The
        // twelve-digit one is cut to its first eleven digits (123456789021 becomes 12345678902),
        // and after it the scanner closes.
        QrCamera.show("lab_number=1234567890&phone=9005550102");
        QrCamera.show("lab_number=123456789021&phone=9005550102");
        waitFor(() -> check.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null);
        assertEquals("12345678902", ((EditText) check.findViewById(R.id.lab_number_edit)).getText().toString());
        assertEquals("9005550102", ((EditText) check.findViewById(R.id.phone_edit)).getText().toString());

        click(check, R.id.button_check_status);
        waitFor(() -> check.findViewById(R.id.card).getVisibility() == View.VISIBLE);
        assertTrue(texts(check.findViewById(R.id.card)).contains("Этап 4 из 4\nМедкнижка готова"));
    }
}
