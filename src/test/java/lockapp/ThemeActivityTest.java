/*
 * Opens ThemeActivity the same way the main screen's theme button does. It checks that the check
 * mark follows the tapped theme and is stored as "themeSelected". It also checks that the rate
 * button opens a web page, stores "ratePressed" and hides the overlay on later opens.
 */
package lockapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * Uses the intent MainActivity actually sent, and is reused by LockScreenTest to choose a
     * theme before locking.
     */
    static ThemeActivity open() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.themeButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    /**
     * The checked theme's mark must be VISIBLE and the other one GONE, not just INVISIBLE.
     */
    private static void assertChecked(ThemeActivity theme, int visibleOne, int hiddenOne) {
        assertEquals(View.VISIBLE, theme.findViewById(visibleOne).getVisibility());
        assertEquals(View.GONE, theme.findViewById(hiddenOne).getVisibility());
    }

    @Test
    public void themeTapMovesTheCheckAndIsKept() {
        ThemeActivity theme = open();
        assertChecked(theme, R.id.theme1Checked, R.id.theme2Checked);

        theme.findViewById(R.id.theme2).performClick();
        assertChecked(theme, R.id.theme2Checked, R.id.theme1Checked);
        assertEquals("true", theme.getData("themeSelected"));
        // A new instance reads the stored choice, so the mark stays on theme2 after reopening.
        assertChecked(open(), R.id.theme2Checked, R.id.theme1Checked);

        theme.findViewById(R.id.theme1).performClick();
        assertChecked(theme, R.id.theme1Checked, R.id.theme2Checked);
        assertEquals("false", theme.getData("themeSelected"));
        assertChecked(open(), R.id.theme1Checked, R.id.theme2Checked);
    }

    @Test
    public void rateOpensThePageAndHidesTheOverlayNextTime() {
        ThemeActivity theme = open();
        assertEquals(View.VISIBLE, theme.findViewById(R.id.transparentLayout).getVisibility());

        theme.findViewById(R.id.rateButton).performClick();
        Intent page = shadowOf(theme).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page must match what getOpenFacebookIntent builds and use an http or https scheme,
        // so it opens in a browser.
        assertEquals(ThemeActivity.getOpenFacebookIntent(theme).getData(), page.getData());
        assertTrue(page.getData().getScheme().startsWith("http"));
        assertEquals("true", theme.getData("ratePressed"));
        assertTrue(theme.isFinishing());

        // Once "ratePressed" is stored as "true", the next open hides the transparent overlay.
        assertEquals(View.GONE, open().findViewById(R.id.transparentLayout).getVisibility());
    }
}
