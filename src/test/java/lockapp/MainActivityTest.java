/*
 * Tests MainActivity as started from its launcher intent: the onOff and vibrate toggles and what
 * they store, the theme button and back. launch and imageOf are also shared with the other test
 * classes. Stored values are read from the same package-named preferences file the app writes.
 */
package lockapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import java.util.Collections;

import lockapp.ourAppsLibrary.AppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity from the package's launcher intent, so it starts the way it would from
     * the home screen.
     */
    public static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static int imageOf(View view) {
        // Returns the drawable resource id the ImageView's picture came from, for example
        // R.drawable.on or R.drawable.off.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private String stored(String key) {
        // The null default tells a key that was never written apart from one stored as "off".
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Checks every sign of one lock state at once: the button image, the background colour, the
     * stored "onoff" value and both vibrate views' visibility.
     */
    private void assertShows(MainActivity main, String onoff, int image, int colour, int vibrateVisibility) {
        assertEquals(image, imageOf(main.findViewById(R.id.onOff)));
        // The colours are opaque ARGB values: 0xff06da88 when on and 0xff686868 when off.
        assertEquals(colour, ((ColorDrawable) main.findViewById(R.id.rl).getBackground()).getColor());
        assertEquals(onoff, stored("onoff"));
        assertEquals(vibrateVisibility, main.findViewById(R.id.vibrate).getVisibility());
        assertEquals(vibrateVisibility, main.findViewById(R.id.vibText).getVisibility());
    }

    @Test
    public void onOffTapsStartAndStopTheLock() {
        MainActivity main = launch();
        View onOff = main.findViewById(R.id.onOff);
        assertEquals(R.drawable.off, imageOf(onOff));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.vibrate).getVisibility());

        onOff.performClick();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertShows(main, "on", R.drawable.on, 0xff06da88, View.VISIBLE);

        onOff.performClick();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertShows(main, "off", R.drawable.off, 0xff686868, View.INVISIBLE);
    }

    @Test
    public void opensAsOnWhileTheServiceRuns() {
        // Makes the activity manager report MyService as running, so MainActivity should open in
        // the on state without a tap.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        MainActivity main = launch();
        assertShows(main, "on", R.drawable.on, 0xff06da88, View.VISIBLE);

        main.findViewById(R.id.onOff).performClick();
        // Because it opened as on, the first tap must stop the service rather than start it.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void vibrateTapsFlipAndPersistTheChoice() {
        MainActivity main = launch();
        View vibrate = main.findViewById(R.id.vibrate);
        // The key is absent at first, yet the button shows off.
        assertNull(stored("vibrate"));
        assertEquals(R.drawable.off, imageOf(vibrate));

        vibrate.performClick();
        assertEquals("on", stored("vibrate"));
        assertEquals(R.drawable.on, imageOf(vibrate));
        // A freshly launched instance shows on, so the choice was stored and not just held in the
        // first activity.
        assertEquals(R.drawable.on, imageOf(launch().findViewById(R.id.vibrate)));

        vibrate.performClick();
        assertEquals("off", stored("vibrate"));
        assertEquals(R.drawable.off, imageOf(vibrate));
    }

    @Test
    public void themeButtonOpensThemeActivity() {
        MainActivity main = launch();
        main.findViewById(R.id.themeButton).performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensAppsActivityAndCloses() {
        MainActivity main = launch();
        main.onBackPressed();
        // Back must both start AppsActivity and finish the main screen.
        assertEquals(AppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
