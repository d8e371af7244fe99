/*
 * Drives the company view's add-employee form through Robolectric against the test server set up
 * by LegalBase. Each test opens the form from the employee list, fills fields by id, and then
 * waits on toasts or field changes, because lookups and saves finish asynchronously. A successful
 * find must come before adding: the add button stays disabled until the server returns a matching
 * medical book. Scanning a QR code only fills the search fields, so find is still needed after a
 * scan.
 */
package org.lanlavan.android.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.ScanerFragment;
import org.lanlavan.android.ui.legal.addemployee.AddEmployeeActivity;
import org.lanlavan.qrcamera.QrCamera;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddEmployeeTest extends LegalBase {

    private AddEmployeeActivity form;

    /**
     * Clicking the list's add button only records a started intent, so the form is built from that
     * intent; main must therefore be loaded first.
     */
    private AddEmployeeActivity open() {
        list();
        click(main, R.id.button_add);
        form = Robolectric.buildActivity(AddEmployeeActivity.class, next(main, AddEmployeeActivity.class)).setup().get();
        return form;
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Waits for this exact text as the latest toast, so a leftover toast with other text from an
     * earlier click does not end the wait.
     */
    private void clickFor(int id, String toast) {
        click(form, id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void findFillsMedbookPersonAndAddAddsEmployeeToList() {
        open();
        assertEquals("Добавить сотрудника", text(R.id.app_bar_title));
        // Find checks the fields in a fixed order: surname, then first name, then the medical book
        // blank number. Each empty field gives its own toast until it is filled.
        clickFor(R.id.button_find, "Введите фамилию");
        type(R.id.last_name, "егорова");
        clickFor(R.id.button_find, "Введите имя");
        type(R.id.first_name, "Анна");
        clickFor(R.id.button_find, "Введите номер бланка медкнижки");
        type(R.id.blank_number_medbook, "7700123460");
        assertFalse(form.findViewById(R.id.button_add).isEnabled());

        click(form, R.id.button_find);
        // The middle name only arrives with the server reply, so it marks the end of the lookup.
        // The surname, typed in lower case, comes back capitalized.
        waitFor(() -> text(R.id.middle_name).equals("Викторовна"));
        assertEquals("Егорова", text(R.id.last_name));
        assertEquals("Кондитер", text(R.id.job));
        assertEquals("77-01-000460", text(R.id.reg_number_medbook));
        // The birth date is given as a day offset from today so that it matches date()'s format.
        // For 1992-03-15 the offset is negative, and date() turns it back into 15 Mar 1992 in the
        // default locale.
        assertEquals(EmployeeListTest.date((int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(1992, 3, 15))), text(R.id.date_of_birth));
        assertTrue(form.findViewById(R.id.button_add).isEnabled());

        clickFor(R.id.button_add, "Сотрудник добавлен");
        assertTrue(form.isFinishing());
        // The server's staff list for company 1 now holds client 201, and the list in main reloads
        // to show the new person.
        assertTrue(staff("1").toString().contains("\"201\""));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("Егорова Анна Викторовна"));
    }

    @Test
    public void unknownMedbookAndPresentEmployeeAreRefusedWithServerError() {
        open();
        type(R.id.last_name, "Петров");
        type(R.id.first_name, "Алексей");
        type(R.id.blank_number_medbook, "0000000000");
        // An unknown blank number gives a not-found toast and leaves add disabled.
        clickFor(R.id.button_find, "Медкнижка не найдена");
        assertFalse(form.findViewById(R.id.button_add).isEnabled());

        // This blank number belongs to an employee already in company 1, so find succeeds but add
        // is refused and the form stays open.
        type(R.id.blank_number_medbook, "7700123451");
        click(form, R.id.button_find);
        waitFor(() -> form.findViewById(R.id.button_add).isEnabled());
        clickFor(R.id.button_add, "Сотрудник уже добавлен");
        assertFalse(form.isFinishing());
    }

    private ScanerFragment scanner() {
        return (ScanerFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void medbookQrFillsFormAndClosesScannerOtherKindIsWrong() {
        // Granting the camera permission first lets the QR button open the scanner without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        click(form, R.id.button_qr);
        waitFor(() -> scanner() != null && scanner().isResumed());

        // show returns true while a scanner is taking frames, and an unrecognized code leaves the
        // scanner open. The idle step lets the frame be handled before the check.
        assertTrue(QrCamera.show("hello"));
        waitFor(() -> true);
        assertTrue(scanner() != null);

        // The first name is given percent-encoded and the last name raw; the assertions expect
        // plain text in both fields.
        QrCamera.show("blank_number=7700123460&first_name=%D0%90%D0%BD%D0%BD%D0%B0&last_name=Егорова");
        waitFor(() -> scanner() == null);
        assertEquals("Егорова", text(R.id.last_name));
        assertEquals("Анна", text(R.id.first_name));
        assertEquals("7700123460", text(R.id.blank_number_medbook));
        // QR only fills the search fields, so add stays disabled until find runs.
        assertFalse(form.findViewById(R.id.button_add).isEnabled());

        click(form, R.id.button_qr);
        waitFor(() -> scanner() != null && scanner().isResumed());
        // A status-check code is the wrong kind here: the scanner closes with a wrong-QR toast,
        // and a later show returns false because no scanner is open.
        QrCamera.show("lab_number=12345678901&phone=9005550101");
        waitFor(() -> scanner() == null);
        assertEquals("Неверный QR-код", ShadowToast.getTextOfLatestToast());
        assertFalse(QrCamera.show("lab_number=12345678901&phone=9005550101"));
    }
}
