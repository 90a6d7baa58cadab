// Stand-in for Google's ads SDK (not served here): a banner view that layouts hold; it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike SDK.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
