/*
 * Serializable ad record that Gson fills from JSON keys named like each field; absent keys keep
 * the defaults of zero and empty string.
 */
package com.cytara.trotjms.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdvertModel(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("ad_use")
    var ad_use: String = "",
    @SerializedName("ad_idx")
    var ad_idx: Long = 0L,
    @SerializedName("ad_pos")
    var ad_pos: String = "",
    @SerializedName("ad_img")
    var ad_img: String = "",
    @SerializedName("ad_url")
    var ad_url: String = ""
) : Serializable
