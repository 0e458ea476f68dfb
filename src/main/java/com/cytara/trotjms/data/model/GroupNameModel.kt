/*
 * Gson maps one JSON object onto this class, with keys matching the snake_case properties; type
 * defaults to "list" and numbers to zero.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GroupNameModel(
    @SerializedName("type") var type:String="list",
    @SerializedName("id") var id:Long=0,
    @SerializedName("group_name") var group_name:String="",
    @SerializedName("sort_order") var sort_order:Long=0,
    @SerializedName("music_count") var music_count:Long=0,
    @SerializedName("duration_sum") var duration_sum:Long=0
) :Serializable
