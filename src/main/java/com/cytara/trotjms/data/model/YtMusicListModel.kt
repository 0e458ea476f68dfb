/*
 * Holds one music list entry, with each field mapped to the JSON key of the same name; it matches
 * the playlist entry but has no play or selection fields.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; an empty JSON object
 * therefore yields type "list", zero ids and empty strings.
 */
data class YtMusicListModel(
    @SerializedName("type") var type: String = "list",
    @SerializedName("id") var id: Long = 0,
    @SerializedName("sort_order") var sort_order: Long = 0,
    @SerializedName("playlist_id") var playlist_id: String = "",
    @SerializedName("video_id") var video_id: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("image") var image: String = "",
    @SerializedName("duration") var duration: String = "",
    @SerializedName("is_saved") var is_saved: Boolean = false
) : Serializable
