/*
 * Holds one playlist entry, with each field mapped to the JSON key of the same name; besides the
 * list metadata it carries play, selection and save flags for each row.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Duration and is_play are kept as strings, while is_selected and is_saved are booleans that
 * default to false; because every parameter has a default, Gson can fill in absent keys.
 */
data class PlayListModel(
    @SerializedName("type") var type: String = "list",
    @SerializedName("id") var id: Long = 0,
    @SerializedName("sort_order") var sort_order: Long = 0,
    @SerializedName("playlist_id") var playlist_id: String = "",
    @SerializedName("video_id") var video_id: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("image") var image: String = "",
    @SerializedName("duration") var duration: String = "",
    @SerializedName("is_play") var is_play: String = "",
    @SerializedName("is_selected") var is_selected: Boolean = false,
    @SerializedName("is_saved") var is_saved: Boolean = false
) : Serializable
