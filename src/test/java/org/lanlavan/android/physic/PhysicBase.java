package org.lanlavan.android.physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.lanlavan.android.R;
import org.lanlavan.android.ServerTest;
import org.lanlavan.android.core.model.FilterModel;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The known user in the private-person view; a tall screen so that whole lists are laid out. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class PhysicBase extends ServerTest {
    MainActivity main;

    @Before
    public void privateView() throws Exception {
        loginAs(KNOWN);
        LoginModel.getInstance().setType(LoginModel.LOGIN_PRIVATE_PERSON);
        FilterModel.getInstance().reset();
    }

    /** MainActivity on the medbook tab with the medical book loaded; returns its list. */
    RecyclerView mainList() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 2);
        return list;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until a RecyclerView under root shows text. */
    static RecyclerView listShowing(View root, String text) {
        waitFor(() -> texts(root).contains(text));
        return find(root, RecyclerView.class);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }

    /** Clicks the view with this id in the row showing text. */
    static void click(RecyclerView list, String text, int id) {
        row(list, text).findViewById(id).performClick();
    }

    /** Waits for the "file saved" toast of the file whose name ends so; returns it, checked to be a PDF. */
    static File downloaded(String name) throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(name));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Файл сохранён: "));
        File file = new File(ShadowToast.getTextOfLatestToast().substring("Файл сохранён: ".length()));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF-1.4"));
        return file;
    }

    /** Waits for the chooser of a shared PDF and returns the ACTION_SEND inside it. */
    static Intent shared(Activity activity) {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        return send;
    }
}
