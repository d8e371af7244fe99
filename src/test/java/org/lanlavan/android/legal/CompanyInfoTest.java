/*
 * Tests the company settings screen opened from the employee list. It loads company 1's data from
 * the test server, saves only changed fields, refuses a blank name, and on confirmed exit logs out
 * and hands a result back to main. Assertions read the server's stored company object, so they
 * check what the app actually sent rather than what the form shows.
 */
package org.lanlavan.android.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.legal.LegalInfoActivity;
import org.lanlavan.android.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CompanyInfoTest extends LegalBase {

    private Intent request;
    private LegalInfoActivity info;

    private void open() {
        list();
        click(main, R.id.button_settings);
        request = next(main, LegalInfoActivity.class);
        info = Robolectric.buildActivity(LegalInfoActivity.class, request).setup().get();
        // The phone field fills only once the company data has loaded, so a non-empty phone marks
        // the screen as ready.
        waitFor(() -> text(R.id.phone).length() > 0);
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's stored copy of company 1, which holds whatever the app saved.
     */
    private static JsonObject company() {
        return server.legal.data.getAsJsonObject("companies").getAsJsonObject("1");
    }

    @Test
    public void infoShowsCompanyAndSaveSendsEditedFields() {
        open();
        assertEquals("ООО «Вкусная еда»", text(R.id.name));
        assertEquals("г. Москва, ул. Ленина, д. 1", text(R.id.address));
        assertEquals("info@vkusnaya-eda.example", text(R.id.email));
        assertEquals("+7 495 123-45-67", text(R.id.phone));

        ((EditText) info.findViewById(R.id.address)).setText("г. Москва, ул. Садовая, д. 3");
        click(info, R.id.button_save);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Данные компании изменены", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the edited address changed on the server; the name and phone kept their values.
        assertEquals("г. Москва, ул. Садовая, д. 3", company().get("address").getAsString());
        assertEquals("ООО «Вкусная еда»", company().get("name").getAsString());
        assertEquals("+7 495 123-45-67", company().get("phone").getAsString());
    }

    @Test
    public void saveWithoutChangeSendsNothingAndEmptyNameIsRefused() {
        open();
        // The email is changed on the server only. If saving an unedited form sent anything, it
        // would overwrite this value with the form's old email and show the progress overlay.
        company().addProperty("email", "changed@example.com");
        click(info, R.id.button_save);
        assertEquals(View.GONE, info.findViewById(R.id.foreground_progress).getVisibility());
        assertEquals("changed@example.com", company().get("email").getAsString());

        ((EditText) info.findViewById(R.id.name)).setText(" ");
        click(info, R.id.button_save);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Название компании не может быть пустым", ShadowToast.getTextOfLatestToast());
        assertEquals("ООО «Вкусная еда»", company().get("name").getAsString());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitAfterYesLogsOutAndRestartsMain() {
        open();
        click(info, R.id.button_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Выйти из аккаунта?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertFalse(LoginModel.getInstance().isLoginned());
        // Confirming exit clears the login and finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // Robolectric does not deliver activity results by itself. Passing the result to main
        // makes it restart MainActivity in a new, cleared task.
        shadowOf(main).receiveResult(request, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        Intent restart = next(main, MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
