/*
 * Checks the start flow against the stub server: the push token sent at start, the welcome slides,
 * entering a phone number, confirming the SMS code, registering and logging out, and the
 * no-internet message when offline. Logged-out users see the welcome tab and logged-in users see
 * the medical-book tab. Each test follows the next started activity, the toasts and dialogs, and
 * the server's maps of tokens, codes and users.
 */
package org.lanlavan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ServerTest;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.core.model.NetExceptionManager;
import org.lanlavan.android.ui.common.BrowserActivity;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.physic.PhysicFragment;
import org.lanlavan.android.ui.start.ConfirmSMSCodeActivity;
import org.lanlavan.android.ui.start.CreateNewUserActivity;
import org.lanlavan.android.ui.start.EnterPhoneActivity;
import org.lanlavan.android.ui.start.SplashActivity;
import org.lanlavan.android.ui.start.WelcomeFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServerTest {
    /**
     * With no extras the main screen opens on its default tab, the one medbookTab() reads.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment medbookTab(MainActivity main) {
        // The fragment in the container tells the welcome tab (logged out) apart from the
        // medical-book tab (logged in).
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Only going offline changes anything; setOnline(true) leaves the shadow network as it is.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void startSendsPushTokenAndShowsWelcomeSlidesFromServer() {
        // The token map is cleared so that the wait below sees a token sent by this start.
        server.start.pushTokens.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no user logged in, the token is stored under the empty key.
        waitFor(() -> server.start.pushTokens.containsKey(""));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        MainActivity main = main();
        assertTrue(medbookTab(main) instanceof WelcomeFragment);
        RecyclerView slides = main.findViewById(R.id.slides);
        // The three slides come from the server, so the test waits for the adapter to fill.
        waitFor(() -> slides.getAdapter().getItemCount() == 3);
        assertTrue(ServerTest.texts(main.findViewById(R.id.container)).contains("Медкнижка в телефоне"));
        // The welcome tab logs its show event under the analytics log tag.
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").stream().anyMatch(l -> l.msg.equals("START_SHOW_SCREEN_WELCOME")));

        main.findViewById(R.id.enter).performClick();
        assertEquals(EnterPhoneActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void pushTokenOfLoggedInUserIsKeptForThatUser() {
        loginAs(KNOWN);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> server.start.pushTokens.containsKey(KNOWN));
    }

    @Test
    public void enterPhoneSendsCodeAndOpensConfirm() {
        EnterPhoneActivity activity = Robolectric.buildActivity(EnterPhoneActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.button_send_sms);
        CheckBox licence = activity.findViewById(R.id.check_box_licence);
        // The send button is enabled only while the licence box is ticked.
        licence.setChecked(false);
        assertFalse(send.isEnabled());
        licence.setChecked(true);

        Spanned text = (Spanned) licence.getText();
        // The first clickable span in the licence text opens the agreement.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(licence);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The agreement is a local asset shown in the in-app browser.
        assertEquals("file:///android_asset/magreement.html", browser.getStringExtra("url"));

        ((EditText) activity.findViewById(R.id.phone_number)).setText("900 765-43-21");
        // The phone is entered with spaces and dashes.
        send.performClick();
        Intent confirm = next(activity);
        assertEquals(ConfirmSMSCodeActivity.class.getName(), confirm.getComponent().getClassName());
        // Only the digits are passed on: "900 765-43-21" becomes "9007654321".
        assertEquals("9007654321", confirm.getStringExtra("phone"));
        // The server received a code request for the cleaned number.
        assertTrue(server.start.smsCodes.containsKey("9007654321"));
    }

    @Test
    public void enterPhoneShowsServerErrorAndSendsNothingWhenEmpty() {
        EnterPhoneActivity activity = Robolectric.buildActivity(EnterPhoneActivity.class).setup().get();
        // The number of codes before the click tells whether an empty number sends a request.
        int sent = server.start.smsCodes.size();
        activity.findViewById(R.id.button_send_sms).performClick();
        // Idling the main looper runs any posted work before the count is compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(sent, server.start.smsCodes.size());

        ((EditText) activity.findViewById(R.id.phone_number)).setText("12345");
        // A five-digit number goes to the server, which answers with an error.
        activity.findViewById(R.id.button_send_sms).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный номер телефона", ShadowToast.getTextOfLatestToast());
        // After an error the screen starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ConfirmSMSCodeActivity confirm(String phone) {
        return Robolectric.buildActivity(ConfirmSMSCodeActivity.class, new Intent().putExtra("phone", phone)).setup().get();
    }

    private static void enterCode(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_from_sms)).setText(code);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightCodeLogsInAndShowsTheMedicalBook() {
        // The server is primed with the code it will accept for this phone.
        server.start.smsCodes.put(KNOWN, "1234");
        ConfirmSMSCodeActivity activity = confirm(KNOWN);
        enterCode(activity, "1234");
        Intent intent = next(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the start screens from the back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(LoginModel.getInstance().isLoginned());
        // After login a new main screen shows the medical-book tab instead of the welcome tab.
        assertTrue(medbookTab(main()) instanceof PhysicFragment);
    }

    @Test
    public void wrongCodeShowsServerErrorAndNewPhoneGoesToRegistration() {
        server.start.smsCodes.put(KNOWN, "1234");
        ConfirmSMSCodeActivity activity = confirm(KNOWN);
        enterCode(activity, "9999");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server's error text is shown, and the user stays logged out.
        assertEquals("Неверный код", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginModel.getInstance().isLoginned());

        // This phone has no user on the server, so a correct code leads to registration with the
        // phone passed on.
        server.start.smsCodes.put("9110000000", "4321");
        ConfirmSMSCodeActivity other = confirm("9110000000");
        enterCode(other, "4321");
        Intent intent = next(other);
        assertEquals(CreateNewUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9110000000", intent.getStringExtra("phone"));
    }

    @Test
    public void anotherCodeIsSentAfterTheCountdownWithoutAnErrorToast() throws Exception {
        ConfirmSMSCodeActivity activity = confirm(KNOWN);
        TextView anotherCode = activity.findViewById(R.id.send_another_code);
        assertFalse(anotherCode.isEnabled());
        // The private int field timer is overwritten through reflection; the test then waits for
        // the button to become enabled.
        java.lang.reflect.Field timer = ConfirmSMSCodeActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        timer.setInt(activity, 1000);
        waitFor(anotherCode::isEnabled);

        anotherCode.performClick();
        // The resend reaches the server, which then holds a code for this phone.
        waitFor(() -> server.start.smsCodes.containsKey(KNOWN));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling first lets any late error toast appear before the check.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void registrationAsksForEachRequiredFieldThenLogsIn() {
        String phone = "9220000000";
        // The phone is marked as confirmed on the server, which registration needs.
        server.start.verified.add(phone);
        CreateNewUserActivity activity = Robolectric.buildActivity(CreateNewUserActivity.class, new Intent().putExtra("phone", phone)).setup().get();
        // With nothing filled in, the first prompt asks for the surname.
        activity.findViewById(R.id.button_send).performClick();
        assertEquals("Введите фамилию", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.second_name)).setText("Петров");
        ((EditText) activity.findViewById(R.id.first_name)).setText("Пётр");
        ((TextView) activity.findViewById(R.id.birth)).setText("05.03.1990");
        // Idling lets the screen take in the entered fields before the next click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_send).performClick();
        // Names and birth date pass, so the next prompt asks for the email.
        assertEquals("Введите email", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.email)).setText("petrov@example.com");
        // Choosing index 1 in the sex picker is stored on the server as "F".
        activity.onStringPickerDialogPicked(CreateNewUserActivity.REQUEST_SEX, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_send).performClick();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(LoginModel.getInstance().isLoginned());
        // The birth date entered as "05.03.1990" is sent as "1990-03-05".
        assertEquals("1990-03-05", server.users.get(phone).get("birth").getAsString());
        assertEquals("F", server.users.get(phone).get("sex").getAsString());
    }

    @Test
    public void logoutReturnsToTheWelcomeTab() {
        loginAs(KNOWN);
        LoginModel.getInstance().logout();
        assertFalse(LoginModel.getInstance().isLoginned());
        // Logging out also drops the authorization header used for requests.
        assertNull(LoginModel.getInstance().getHttpHeader());
        assertTrue(medbookTab(main()) instanceof WelcomeFragment);
    }

    @Test
    public void offlineShowsNoInternetMessageAndSendsNothing() {
        // There is no active network from here on.
        setOnline(false);
        EnterPhoneActivity activity = Robolectric.buildActivity(EnterPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("9330000000");
        activity.findViewById(R.id.button_send_sms).performClick();
        // Offline, the send button shows the no-internet dialog instead of sending.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(server.start.smsCodes.containsKey("9330000000"));
    }

    @Test
    public void offlineRequestsOfAShownTabShowOneNoInternetMessage() throws Exception {
        // Screens of earlier tests are never stopped: only this test's screen is to hear of the lost network.
        Field handlers = NetExceptionManager.class.getDeclaredField("netExceptionHandlerList");
        // The handler list is cleared so that screens left open by earlier tests cannot show
        // dialogs of their own.
        handlers.setAccessible(true);
        ((List<?>) handlers.get(NetExceptionManager.getInstance())).clear();
        // The number of dialogs shown so far is the base for the count below.
        int shown = ShadowDialog.getShownDialogs().size();
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.SHOW_SERVICES_PLUGIN, true)).setup();
        // Requests made by the tab fail offline, and the first failure shows the dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The pause and the idle give later failures time to arrive, so a second dialog would be
        // counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one dialog has been added, however many of the tab's requests fail.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
