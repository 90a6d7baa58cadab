/*
 * Runs the whole lock flow under Robolectric. The onOff tap queues a start of MyService, and the
 * test runs that service by hand. A screen-off broadcast then yields a started LockScreenActivity,
 * which is checked for its window flag, background and unlock behaviour. The helpers read from the
 * application shadow, which collects the started services and activities.
 */
package lockapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast to any registered receiver; the result is null
     * when no activity was started.
     */
    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Turns the lock on from the main screen and runs the service that it starts. */
    private ServiceController<MyService> turnOn(MainActivity main) {
        main.findViewById(R.id.onOff).performClick();
        // The click only records the start intent, so the service is built from that intent and
        // created by hand, which registers its receiver.
        return Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private LockScreenActivity lockScreenOnScreenOff() {
        return Robolectric.buildActivity(LockScreenActivity.class, screenOff()).setup().get();
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private static int background(LockScreenActivity lock) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so it
        // can be compared with R.drawable ids.
        return shadowOf(lock.findViewById(R.id.lockLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void screenOffBringsUpTheLockOnlyWhileTheServiceRuns() {
        MainActivity main = MainActivityTest.launch();
        ServiceController<MyService> service = turnOn(main);

        Intent lock = screenOff();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        // Switching off and then destroying the service unregisters the receiver, so the next
        // screen-off starts nothing and returns null.
        main.findViewById(R.id.onOff).performClick();
        service.destroy();
        assertNull(screenOff());
    }

    @Test
    public void theme1ByDefaultAndUnlockWithoutVibration() {
        turnOn(MainActivityTest.launch());
        LockScreenActivity lock = lockScreenOnScreenOff();
        assertEquals(R.drawable.theme1, background(lock));

        lock.findViewById(R.id.unlockButton).performClick();
        assertFalse(vibrating());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void chosenThemeShowsAndUnlockVibratesWhenVibrateIsOn() {
        // Picking theme2 first stores "themeSelected" as "true" in the preferences that the lock
        // screen reads later.
        ThemeActivityTest.open().findViewById(R.id.theme2).performClick();
        MainActivity main = MainActivityTest.launch();
        turnOn(main);
        // This tap stores "vibrate" as "on", which the unlock listener checks when it is clicked.
        main.findViewById(R.id.vibrate).performClick();
        LockScreenActivity lock = lockScreenOnScreenOff();
        assertEquals(R.drawable.theme2, background(lock));

        lock.findViewById(R.id.unlockButton).performClick();
        assertTrue(vibrating());
        assertTrue(lock.isFinishing());
    }
}
