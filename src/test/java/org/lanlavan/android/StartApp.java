package org.lanlavan.android;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.start.SplashActivity;
import org.robolectric.Robolectric;

/**
 * The app's start in its host: SplashActivity under Robolectric against the replacement server,
 * then the activity it starts, printing what each screen shows. Not a test (see README).
 */
public class StartApp extends ServerTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        RecyclerView slides = main.findViewById(R.id.slides);
        waitFor(() -> slides == null || slides.getAdapter().getItemCount() > 0);
        print(main);
        System.out.println("Push tokens the server received: " + server.start.pushTokens);
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        System.out.print(texts(activity.getWindow().getDecorView()));
    }
}
