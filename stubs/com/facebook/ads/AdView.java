// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members the app calls.
// A banner is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
