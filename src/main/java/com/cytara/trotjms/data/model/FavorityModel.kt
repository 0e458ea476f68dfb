package com.cytara.trotjms.data.model

import java.io.Serializable
import s2.c_2

/**
 * type defaults to "list". duration is a String here, while GroupNameModel keeps duration_sum as a
 * Long.
 */
data class FavorityModel(
    @c_2("type") var type:String="list",
    @c_2("id") var id:Long = 0,
    @c_2("sort_order") var sort_order:Long = 0,
    @c_2("playlist_id") var playlist_id:String = "",
    @c_2("video_id") var video_id:String = "",
    @c_2("title") var title:String = "",
    @c_2("image") var image:String = "",
    @c_2("duration") var duration:String = ""

) : Serializable
