/*
 * Serializable holder pairing an ad type tag with the view that shows that ad.
 */
package com.cytara.trotjms.data.model

import android.view.View
import com.fsn.cauly.CaulyNativeAdView
import java.io.Serializable

data class AdCloseItemModel(
    var ad_type: String = "",
    var mopub: View? = null,
    var cauly: CaulyNativeAdView? = null,
    var cauly_adview: CaulyNativeAdView? = null
) : Serializable
