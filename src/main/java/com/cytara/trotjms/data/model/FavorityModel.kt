/*
 * Gson maps one JSON object onto this class, each snake_case key matching the property of the same
 * name.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FavorityModel(
    @SerializedName("type") var type:String="list",
    @SerializedName("id") var id:Long = 0,
    @SerializedName("sort_order") var sort_order:Long = 0,
    @SerializedName("playlist_id") var playlist_id:String = "",
    @SerializedName("video_id") var video_id:String = "",
    @SerializedName("title") var title:String = "",
    @SerializedName("image") var image:String = "",
    @SerializedName("duration") var duration:String = ""

) : Serializable
