/*
 * Runs the main screen, which switches the lock-screen service on and off and toggles a vibrate
 * setting. Both settings are kept as "on"/"off" strings in a private preferences file named after
 * the package. On creation it loads a banner ad, matches the stored service flag to whether the
 * service class is actually running, and wires click handlers that start or stop the service and
 * flip the stored values. The theme button opens the theme screen, and back goes to the apps list.
 * An interstitial ad is requested at startup and shown as soon as it loads.
 */
package lockapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import lockapp.ourAppsLibrary.AppsActivity;

public class MainActivity extends Activity {
    ImageView onoff;
    ImageView vibrate;
    TextView vibtext;
    RelativeLayout rl;
    /**
     * Created in showAd; loadInterstitial and showInterstitial use it directly, so showAd must run
     * before either of them.
     */
    private InterstitialAd mInterstitial;
    private AdView mAdView, mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainview);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setupThemeActivity();

        onoff = findViewById(R.id.onOff);
        vibrate = findViewById(R.id.vibrate);
        vibtext = findViewById(R.id.vibText);
        rl = findViewById(R.id.rl);

        // The stored "onoff" flag is brought back in line with the real service state here, so a
        // running service always shows as on, and a service that is not running is stored as off.
        if (isMyServiceRunning(MyService.class)) {
            onoff.setImageResource(R.drawable.on);
            rl.setBackgroundColor(Color.parseColor("#06da88"));
            fillData("onoff", "on");
            vibrate.setVisibility(View.VISIBLE);
            vibtext.setVisibility(View.VISIBLE);
        } else {
            fillData("onoff", "off");
        }
        // getData returns "off" for a missing key, so on a first run the vibrate icon keeps
        // whatever image the layout gives it.
        if (getData("vibrate").equals("on")) {
            vibrate.setImageResource(R.drawable.on);
        }

        // onCreate has just stored "on" or "off" under this key, so exactly one branch runs per
        // click. The image, background colour, stored flag and vibrate controls change together so
        // that they stay consistent.
        onoff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getData("onoff").equals("on")) {
                    stopService(new Intent(MainActivity.this, MyService.class));
                    onoff.setImageResource(R.drawable.off);
                    rl.setBackgroundColor(Color.parseColor("#686868"));
                    fillData("onoff", "off");
                    vibrate.setVisibility(View.INVISIBLE);
                    vibtext.setVisibility(View.INVISIBLE);
                } else if (getData("onoff").equals("off")) {
                    startService(new Intent(MainActivity.this, MyService.class));
                    onoff.setImageResource(R.drawable.on);
                    rl.setBackgroundColor(Color.parseColor("#06da88"));
                    fillData("onoff", "on");
                    vibrate.setVisibility(View.VISIBLE);
                    vibtext.setVisibility(View.VISIBLE);
                }
            }
        });

        // Flips the stored vibrate flag between "on" and "off" and updates the icon to match; any
        // other stored value leaves both unchanged.
        vibrate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getData("vibrate").equals("on")) {
                    vibrate.setImageResource(R.drawable.off);
                    fillData("vibrate", "off");
                } else if (getData("vibrate").equals("off")) {
                    vibrate.setImageResource(R.drawable.on);
                    fillData("vibrate", "on");
                }
            }
        });
        showAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        mAdView.destroy();
        super.onDestroy();
    }

    private void setupThemeActivity() {
        final ImageView themeButton = findViewById(R.id.themeButton);
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ThemeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes go to the same preferences file that getData reads and that ThemeActivity also uses.
     * apply() saves asynchronously, so this returns before the value reaches disk.
     */
    public void fillData(String id, String value) {
        SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        prefs.edit().putString(id, value).apply();
    }

    public String getData(String id) {
        SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        // An unset key reads as "off", which matches the off state of both switches.
        return prefs.getString(id, "off");
    }

    /**
     * Scans the running services that the system reports and compares fully qualified class names,
     * so a match means a service of exactly that class is running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back opens the apps list and finishes this screen, so it is no longer on the back stack.
        Intent i = new Intent(MainActivity.this, AppsActivity.class);
        startActivity(i);
        finish();
    }

    private void createConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Exit App !")
                .setMessage("Do you really want to Exit ?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * The listener is attached before loadInterstitial starts the request, so the load callback is
     * not missed. On load the ad is shown at once; a failed load is only passed on to the parent
     * listener.
     */
    public void showAd() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.google_interstitial));
        mInterstitial.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        loadInterstitial();
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
    }

    public void showInterstitial() {
        // Prevents show from being called before a load has completed.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }

}
