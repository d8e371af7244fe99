/*
 * Robolectric tests of the screens reached from the main cards and the settings button. The
 * medbook and prof exam cards open UserDataListActivity, which shows one pager page per document.
 * userInfo opens UserInfoActivity from settings, waits for the person's data and keeps the
 * launching intent in request[0]. The tests check email validation and saving against the server's
 * user record, the error shown when the request fails, and logging out. On logout, main is fed the
 * result and then restarts itself.
 */
package org.lanlavan.android.physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.lmk.UserDataListActivity;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.physic.UserInfoActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PhysicUserTest extends PhysicBase {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.appbar_title)).getText().toString();
    }

    @Test
    public void medbookCardOpensOnePagePerMedbookWithHeaderAndGroups() {
        mainList();
        main.findViewById(R.id.lmk_button).performClick();
        Intent intent = next(main, UserDataListActivity.class);
        // The TYPE_KEY extra is expected to carry UserDataListActivity.TYPE_LMK for medbooks; -1
        // is only the default when the extra is missing.
        assertEquals(UserDataListActivity.TYPE_LMK, intent.getIntExtra("TYPE_KEY", -1));
        UserDataListActivity lmk = start(UserDataListActivity.class, intent);
        ViewPager pager = lmk.findViewById(R.id.pager);
        waitFor(() -> texts(pager).contains("77-123456") && texts(pager).contains("77-098765"));
        assertEquals("Медкнижки", title(lmk));
        // With two medbooks the pager has two pages and the page indicator shows.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, lmk.findViewById(R.id.indicator_layout).getVisibility());
        assertTrue(texts(pager).contains("Обследования\nФлюорография\nНорма\nПоделиться\nОсмотр терапевта\nДопущен\nАттестация\n"));
    }

    @Test
    public void singleProfExamHidesIndicatorAndOffersItsPdf() throws Exception {
        JsonArray orders = server.physic.data.getAsJsonObject("users").getAsJsonObject(KNOWN).getAsJsonArray("orders");
        JsonElement older = null;
        for (JsonElement order : orders) {
            // The older prof exam is found by its order number so that only P-2302 is left.
            if (order.getAsJsonObject().get("order_number").getAsString().equals("P-2201")) {
                older = order;
            }
        }
        // It is taken out of the shared fixture and added back in finally, so later tests keep
        // both exams.
        orders.remove(older);
        try {
            mainList();
            main.findViewById(R.id.prof_button).performClick();
            UserDataListActivity prof = start(UserDataListActivity.class, next(main, UserDataListActivity.class));
            ViewPager pager = prof.findViewById(R.id.pager);
            waitFor(() -> texts(pager).contains("Заключительный акт"));
            assertEquals("Профосмотр", title(prof));
            // With a single exam the indicator is hidden.
            assertEquals(View.GONE, prof.findViewById(R.id.indicator_layout).getVisibility());
            assertTrue(texts(pager).startsWith("Статус\nЗавершён\nМедцентр на Мира, 12; "));
            pager.findViewById(R.id.button).performClick();
            // The download name comes from category 3 and the remaining order number.
            downloaded("_3_P-2302.pdf");
        } finally {
            orders.add(older);
        }
    }

    private UserInfoActivity userInfo(Intent[] request) {
        mainList();
        main.findViewById(R.id.button_settings).performClick();
        request[0] = next(main, UserInfoActivity.class);
        UserInfoActivity info = start(UserInfoActivity.class, request[0]);
        // The screen is ready once the surname has loaded into its content view.
        waitFor(() -> texts(info.findViewById(android.R.id.content)).contains("Иванов"));
        return info;
    }

    @Test
    public void userInfoShowsPersonAndSavesChangedEmailOrShowsServerError() {
        UserInfoActivity info = userInfo(new Intent[1]);
        assertTrue(texts(info.findViewById(android.R.id.content)).contains(
                "Фамилия\nИванов\nИмя\nИван\nОтчество\nПетрович\nТелефон\n+79001234567\nEmail\nivanov@example.com\n"));
        EditText email = info.findViewById(R.id.email);
        email.setText("ivanov@");
        info.findViewById(R.id.button_save).performClick();
        // An address without a domain is rejected with a toast before anything is sent; the
        // server's email stays unchanged.
        waitFor(() -> "Неверный адрес электронной почты".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ivanov@example.com", server.users.get(KNOWN).get("email").getAsString());

        email.setText("ivan@example.org");
        info.findViewById(R.id.button_save).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A valid address is saved on the server and confirmed in a dialog.
        assertEquals("Email изменён", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("ivan@example.org", server.users.get(KNOWN).get("email").getAsString());
        // The fixture email is restored so other tests see the original value.
        server.users.get(KNOWN).addProperty("email", "ivanov@example.com");
    }

    @Test
    public void failedEmailRequestShowsDataErrorInsteadOfCrashing() {
        UserInfoActivity info = userInfo(new Intent[1]);
        // The token is replaced after the screen has loaded, so only the save request fails.
        LoginModel.getInstance().setToken("expired");
        ((EditText) info.findViewById(R.id.email)).setText("ivan@example.org");
        info.findViewById(R.id.button_save).performClick();
        waitFor(() -> info.getString(R.string.error_data_recieve).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress overlay must be hidden again.
        assertEquals(View.GONE, info.findViewById(R.id.foreground_progress).getVisibility());
    }

    @Test
    public void exitAfterYesLogsOutAndRestartsMain() {
        Intent[] request = new Intent[1];
        UserInfoActivity info = userInfo(request);
        info.findViewById(R.id.button_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Выйти из аккаунта?", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog logs the user out and finishes the screen with RESULT_OK.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginModel.getInstance().isLoginned());
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // That result, with its intent, is handed back to main, which then starts a fresh
        // MainActivity.
        shadowOf(main).receiveResult(request[0], Activity.RESULT_OK, shadowOf(info).getResultIntent());
        Intent restart = next(main, MainActivity.class);
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
