/*
 * Reads two string flags from the private preferences file named after the package. One flag picks
 * the background drawable and the other decides whether the unlock tap vibrates before the
 * activity finishes.
 */
package lockapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cute.app.lockscreen.cute.little.hearts.cool.R;

/**
 * Lock screen started by MyService: shows the theme chosen in ThemeActivity over the system
 * keyguard until unlocked, vibrating on unlock when vibrate is on in MainActivity.
 */
public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.lockscreen);

        // These are the same package-named preferences the tests read and write, so the theme and
        // vibrate screens must store into this file.
        final SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        // Only the exact string "true" selects theme2; a missing key falls back to "false", so
        // theme1 shows by default.
        findViewById(R.id.lockLayout).setBackgroundResource(
                prefs.getString("themeSelected", "false").equals("true") ? R.drawable.theme2 : R.drawable.theme1);
        findViewById(R.id.unlockButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key reads as "off", so nothing vibrates until the value "on" has been
                // stored; a stored value vibrates for 100 ms.
                if (prefs.getString("vibrate", "off").equals("on")) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                }
                finish();
            }
        });
    }
}
