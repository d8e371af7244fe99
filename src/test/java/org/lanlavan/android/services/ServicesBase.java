package org.lanlavan.android.services;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.lanlavan.android.ServerTest;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.stubserver.ServicesApi;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Empty carts at start; helpers to reach the services tab and the screens it opens. */
public abstract class ServicesBase extends ServerTest {
    @Before
    public void emptyCarts() {
        server.services.carts.clear();
    }

    /** The server's cart of this user ("" for the guests), with these analyses. */
    static ServicesApi.Cart cart(String phone, long... ids) {
        ServicesApi.Cart cart = server.services.carts.computeIfAbsent(phone, k -> new ServicesApi.Cart());
        for (long id : ids) {
            cart.items.add(id);
        }
        return cart;
    }

    /** MainActivity opened on the services tab. */
    static MainActivity servicesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.SHOW_SERVICES_PLUGIN, true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Builds the activity the click on this view started. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    /** The shown list row holding this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }
}
