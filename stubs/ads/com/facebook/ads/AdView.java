// Stand-in for the Audience Network SDK (ads are not rebuilt here): a banner is a plain empty view that
// takes no room, and loading it does nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
