package org.lanlavan.android.legal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.lanlavan.android.R;
import org.lanlavan.android.ServerTest;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The known user in the company view, the company data as in the data file; a tall screen shows whole lists. */
@Config(qualifiers = "h1600dp")
public abstract class LegalBase extends ServerTest {
    MainActivity main;

    @Before
    public void companyView() throws Exception {
        server.legal.reset();
        loginAs(KNOWN);
        LoginModel.getInstance().setType(LoginModel.LOGIN_ORGANIZATION);
    }

    /** ServerTest.waitFor with the clock moved a frame on each turn, so lists lay out their rows. */
    protected static void waitFor(BooleanSupplier done) {
        ServerTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    static JsonArray staff(String company) {
        return server.legal.data.getAsJsonObject("companies").getAsJsonObject(company).getAsJsonArray("employees");
    }

    /** Takes these employees out of company "1" on the server only. */
    static void leave(String... clientIds) {
        for (String id : clientIds) {
            staff("1").remove(new JsonPrimitive(id));
        }
    }

    /** MainActivity on the medbook tab with the employee list loaded. */
    RecyclerView list() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> main.findViewById(R.id.content).getVisibility() == View.VISIBLE && !list.isLayoutRequested());
        return list;
    }

    /** Clicks the list row that shows this text. */
    static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
