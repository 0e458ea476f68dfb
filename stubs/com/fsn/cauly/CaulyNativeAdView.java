// Stand-in for Cauly's native advert view (ad service, not served): a plain FrameLayout.
package com.fsn.cauly;

import android.content.Context;
import android.widget.FrameLayout;

public class CaulyNativeAdView extends FrameLayout {
    public CaulyNativeAdView(Context context) {
        super(context);
    }
}
