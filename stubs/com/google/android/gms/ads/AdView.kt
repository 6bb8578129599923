// Stand-in for the Google Mobile Ads banner view (not served here). It never fills: no ad is ever
// shown in it.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
}
