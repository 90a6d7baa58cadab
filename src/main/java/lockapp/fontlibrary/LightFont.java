/*
 * A TextView that applies the light.otf typeface from the app's assets in each of its three
 * constructors, so it works both when inflated from XML and when built in code.
 */
package lockapp.fontlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LightFont extends TextView {

    private Context c;

    public LightFont(Context c,AttributeSet attributeSet, int defStyle){
        super(c,attributeSet ,defStyle);
        this.c =c;
        // The asset is read again for every instance, since no typeface is cached between views.
        Typeface tfs = Typeface.createFromAsset(c.getAssets(), "font/light.otf");
        this.setTypeface(tfs);
    }

    public LightFont(Context c,AttributeSet attributeSet){
        super(c,attributeSet);
        this.c =c;
        Typeface tfs = Typeface.createFromAsset(c.getAssets(), "font/light.otf");
        this.setTypeface(tfs);
    }

    public LightFont(Context c) {
        super(c);
        this.c =c;
        Typeface tfs = Typeface.createFromAsset(c.getAssets(), "font/light.otf");
        this.setTypeface(tfs);
    }
}
