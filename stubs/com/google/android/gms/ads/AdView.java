// Stand-in for the Google Mobile Ads SDK, which no registry serves here: a plain View that layouts
// inflate; with no ad service, loadAd fills nothing and the view shows only its layout background.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
