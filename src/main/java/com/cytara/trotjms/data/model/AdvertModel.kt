package com.cytara.trotjms.data.model

import s2.c_2
import java.io.Serializable

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class AdvertModel(
    @c_2("id")
    var id: Long = 0L,
    @c_2("ad_use")
    var ad_use: String = "",
    @c_2("ad_idx")
    var ad_idx: Long = 0L,
    @c_2("ad_pos")
    var ad_pos: String = "",
    @c_2("ad_img")
    var ad_img: String = "",
    @c_2("ad_url")
    var ad_url: String = ""
) : Serializable
