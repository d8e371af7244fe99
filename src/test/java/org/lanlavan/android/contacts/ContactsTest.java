/*
 * Robolectric tests of the contacts tab in MainActivity and of MedCenterActivity against the stub
 * server. Each test restores the server's contacts data and clears InfoModel's cache, opens the
 * tab or a centre page, waits for the data, then checks shown texts, the map and the intents the
 * call, chat and appointment buttons start. Calls and other apps are never really started; the
 * tests read the intents Robolectric records.
 */
package org.lanlavan.android.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Before;
import org.junit.Test;
import org.lanlavan.android.Constants;
import org.lanlavan.android.R;
import org.lanlavan.android.ServerTest;
import org.lanlavan.android.core.model.InfoModel;
import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.contacts.medcenter.MedCenterActivity;
import org.lanlavan.android.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ContactsTest extends ServerTest {
    /**
     * Set by contactsTab; tests that open the tab read these afterwards.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;

    @Before
    public void contactsAsInData() throws Exception {
        // Tests edit server.contacts.data, so it is restored before each test.
        server.contacts.reset();
        // Cleared so the tab loads the restored data from the server.
        InfoModel.getInstance().clearCache();
    }

    /** MainActivity on the contacts tab with the centres loaded. */
    private void contactsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_menu_contacts);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        list = tab.findViewById(R.id.recycler_view);
        // The list turns visible once the centres have loaded.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Laid out by hand because Robolectric does not lay out views; without it there are no
        // view holders or children for texts().
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private MedCenterActivity centrePage() {
        contactsTab();
        // Position 0 is the header, so position 1 is the first centre card, whose id is 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        Intent intent = next(main);
        assertEquals(MedCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("PARAM_MEDCENTER_ID", -1));
        MedCenterActivity page = Robolectric.buildActivity(MedCenterActivity.class, intent).setup().get();
        // The page's button shows only once its centre is found.
        waitFor(() -> page.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void listShowsHeaderAndOneCardPerCentreAndCallOnlyWithPhone() {
        contactsTab();
        // One header row plus one card for each of the three centres.
        assertEquals(4, list.getAdapter().getItemCount());
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Наши медицинские центры в Москве\nОктябрьская\nг. Москва, ул. Ленина, д. 10\n"));
        assertTrue(shown, shown.contains("Проспект Мира\nг. Москва, пр. Мира, д. 25\n"));
        // A centre with no metro shows this fallback text.
        assertTrue(shown, shown.contains("Метро не указано\nг. Москва, ул. Кулакова, д. 3\n"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.action_button_right).getVisibility());

        // Dropping the phone and the third centre checks that a refresh redraws both the list and
        // the call button.
        server.contacts.data.remove("single_phone");
        server.contacts.data.getAsJsonArray("centers").remove(2);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_to_refresh_layout);
        // The listener is called directly after setRefreshing(true), and the end of refreshing
        // marks the reload as done.
        swipe.setRefreshing(true);
        refreshListener(swipe).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
        // With no single_phone in the data, the call button hides.
        assertEquals(View.GONE, tab.findViewById(R.id.action_button_right).getVisibility());
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) {
        try {
            // SwipeRefreshLayout has no public getter for its listener, so its private field is
            // read.
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void centrePageShowsMapMetroAddressAndHours() {
        MedCenterActivity page = centrePage();
        assertEquals("Октябрьская", ((android.widget.TextView) page.findViewById(R.id.app_bar_title)).getText().toString());
        Map map = ((MapView) page.findViewById(R.id.mapview)).getMap();
        // The camera centres on the centre's coordinates at zoom 15, with one placemark on the
        // same point.
        assertEquals(55.72912, map.getCameraPosition().getTarget().getLatitude(), 1e-9);
        assertEquals(37.61106, map.getCameraPosition().getTarget().getLongitude(), 1e-9);
        assertEquals(15f, map.getCameraPosition().getZoom(), 0);
        assertEquals(1, map.getMapObjects().getPlacemarks().size());
        assertEquals(55.72912, map.getMapObjects().getPlacemarks().get(0).getLatitude(), 1e-9);
        assertEquals("Октябрьская\nШаболовская\n", texts(page.findViewById(R.id.metros)));
        String shown = texts(page.findViewById(R.id.content));
        assertTrue(shown, shown.contains("г. Москва, ул. Ленина, д. 10\n"));
        // Each schedule gives its days, then its hours; a closed day reads выходной.
        assertEquals("Пн–Пт\n08:00–20:00\nСб\n09:00–15:00\nВс\nвыходной\n", texts(page.findViewById(R.id.schedules)));
    }

    @Test
    public void unknownCentreShowsPlaceholderWithoutButton() {
        // Id 99 is not in the data, so the page shows its placeholder and hides both the content
        // and the button.
        Intent intent = new Intent().putExtra(MedCenterActivity.PARAM_MED_CENTER_ID, 99);
        MedCenterActivity page = Robolectric.buildActivity(MedCenterActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.no_medcenter_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void callAsksPermissionAndCallsOnlyWhenGranted() {
        contactsTab();
        tab.findViewById(R.id.action_button_right).performClick();
        // Calling needs CALL_PHONE, so the click only asks for it.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Constants.REQUEST_CALL_PERMISSION, shadowOf(main).getLastRequestedPermission().requestCode);
        // Takes any intent already recorded, so the next check sees only what the result handler
        // starts.
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(Constants.REQUEST_CALL_PERMISSION,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granted in the shadow as well as in the result, before the call intent is expected.
        shadowOf(main).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(Constants.REQUEST_CALL_PERMISSION,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials the number directly, without the dialler screen.
        assertEquals("tel:+74951234567", call.getDataString());
    }

    private static void install(String pkg) {
        // Registers a launcher activity for pkg, so getLaunchIntentForPackage treats the app as
        // installed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @Test
    public void chatOpensWhatsappElseTelegramElseWhatsappInStore() {
        contactsTab();
        View chat = tab.findViewById(R.id.action_button_left);
        chat.performClick();
        // Neither app is installed, so openApp falls back to WhatsApp's store link.
        assertEquals("market://details?id=com.whatsapp", shadowOf(main).getNextStartedActivity().getDataString());

        install("org.telegram.messenger");
        chat.performClick();
        // Only Telegram is installed, so its launch intent is used.
        assertEquals("org.telegram.messenger", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        install("com.whatsapp");
        chat.performClick();
        // With both installed, WhatsApp wins.
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appointmentButtonsOpenAppointmentScreen() {
        MedCenterActivity page = centrePage();
        // tab still belongs to the main activity opened by centrePage, so its appointment button
        // is checked alongside the page's.
        tab.findViewById(R.id.button).performClick();
        Intent fromList = next(main);
        assertEquals(OrderActivity.class.getName(), fromList.getComponent().getClassName());
        // The default true makes a missing extra fail; false means the form opens as an
        // appointment.
        assertFalse(fromList.getBooleanExtra("PARAM_IS_ORDER", true));

        page.findViewById(R.id.button).performClick();
        Intent fromPage = next(page);
        assertEquals(OrderActivity.class.getName(), fromPage.getComponent().getClassName());
        assertFalse(fromPage.getBooleanExtra("PARAM_IS_ORDER", true));
    }
}
