package org.lanlavan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.stubserver.StubServer;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: the replacement server on a free port of this machine, the app pointed at
 * it through "api.endpoint", and a logged-out start with no account type.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;
    /** The phone of the data file's user, who works for company "1". */
    protected static final String KNOWN = "9001234567";

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(0);
        System.setProperty("api.endpoint", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedOut() throws Exception {
        LoginModel.getInstance().logout();
        LoginModel.getInstance().setType(LoginModel.LOGIN_TYPE_UNDEFINED);
        // FileProvider keeps the roots of the first test's files folder; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Logs the app in as the data file's user with this phone. */
    protected void loginAs(String phone) {
        LoginModel.getInstance().setToken(server.newToken(phone));
    }

    /** Runs the main looper until done holds, waiting for the server's replies; fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next activity that activity starts and returns its intent. */
    protected static Intent next(Activity activity) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    protected static Intent next(Activity activity, Class<?> expected) {
        Intent intent = next(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the shown TextViews under view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
