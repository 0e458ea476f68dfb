/*
 * Holds one playlist entry read by Gson, with each property bound to its snake_case JSON key.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and missing JSON keys keep
 * their defaults, e.g. no "type" leaves "list".
 */
data class YtPlayListModel (
    @SerializedName("type") var type: String = "list",
    @SerializedName("id") var id: Long = 0,
    @SerializedName("sort_order") var sort_order: Long = 0,
    @SerializedName("playlist_id") var playlist_id: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("kind") var kind: Long = 0,
    @SerializedName("aduri") var aduri: String = "",
    @SerializedName("pre_img") var pre_img: String = ""): Serializable
