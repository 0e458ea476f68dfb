/*
 * Holds one group record, with each field mapped by Gson to the JSON key of the same name.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson leaves any
 * missing key at its default.
 */
data class PlayGroupModel(
    @SerializedName("type") var type: String = "list",
    @SerializedName("id") var id: Long = 0,
    @SerializedName("video_id") var video_id: String = "",
    @SerializedName("group_name") var group_name: String = "",
    @SerializedName("sort_order") var sort_order: Long = 0,
    @SerializedName("music_count") var music_count: Long = 0,
    @SerializedName("duration_sum") var duration_sum: Long = 0
) : Serializable
