/*
 * Runs the theme screen, which marks one of two themes as chosen. The choice is stored as
 * "true"/"false" under "themeSelected" in the same package-named preferences file that the main
 * screen uses. A rate button opens a social page, records "ratePressed" so the overlay layout
 * stays hidden on later visits, and closes the screen. An interstitial ad is requested on creation
 * and shown as soon as it loads.
 */
package lockapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cute.app.lockscreen.cute.little.hearts.cool.R;

public class ThemeActivity extends Activity {

    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_dialog);

        setRatefunction();
        setThemeSelected();
        showAd();
    }

    private void setThemeSelected() {
        ImageView theme1 = findViewById(R.id.theme1);
        ImageView theme2 = findViewById(R.id.theme2);

        final ImageView theme1Button = findViewById(R.id.theme1Checked);
        final ImageView theme2Button = findViewById(R.id.theme2Checked);

        // "true" means the second theme is chosen. Any other value, including an unset key that
        // reads as "false", checks the first theme.
        if (getData("themeSelected").equals("true")) {
            theme2Button.setVisibility(View.VISIBLE);
            theme1Button.setVisibility(View.GONE);
        } else {
            theme2Button.setVisibility(View.GONE);
            theme1Button.setVisibility(View.VISIBLE);
        }
        // Each click shows one check mark, hides the other and saves the matching flag, so the
        // marks and the stored value stay in step.
        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theme1Button.setVisibility(View.VISIBLE);
                theme2Button.setVisibility(View.GONE);
                fillData("themeSelected", "false");
            }
        });
        theme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theme1Button.setVisibility(View.GONE);
                theme2Button.setVisibility(View.VISIBLE);
                fillData("themeSelected", "true");
            }
        });

    }

    private void setRatefunction() {

        RelativeLayout transparentLayout = findViewById(R.id.transparentLayout);
        // Only an exact "true" hides the overlay, so it stays visible until the rate button has
        // been pressed once.
        if (getData("ratePressed").equals("true")){
            transparentLayout.setVisibility(View.GONE);
        }

        final ImageView rate = findViewById(R.id.rateButton);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is started first, then the flag is stored, then this screen closes.
                startActivity(getOpenFacebookIntent(getApplicationContext()));
                fillData("ratePressed", "true");
                finish();
            }
        });
    }

    public void fillData(String id, String value) {
        SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        prefs.edit().putString(id, value).apply();
    }

    public String getData(String id) {
        SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        // Unlike MainActivity, unset keys here read as "false", which the "true" checks treat as
        // not set.
        return prefs.getString(id, "false");
    }

    /**
     * Same ad flow as the main screen: the listener is attached first, then the load starts, and
     * the ad is shown when it loads.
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
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }

    public static Intent getOpenFacebookIntent(Context context) {

        // getPackageInfo throws when the named app package is not installed, so the catch branch
        // falls back to a web address. Any other exception also lands in that branch.
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplepage"));
        }
    }
}
