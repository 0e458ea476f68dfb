/*
 * Bundles the playlist entries with a current index, a playback second and a flag, so they can go
 * through both JSON and Java serialization.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Java serialization works only if the list held in playLists is itself Serializable; the default
 * ArrayList is.
 */
data class PlayListsModel(
    @SerializedName("playLists") var playLists: List<PlayListModel> = ArrayList(),
    @SerializedName("currentPlayListIdx") var currentPlayListIdx: Int = 0,
    @SerializedName("currentSecond") var currentSecond: Float = 0f,
    @SerializedName("isImPlay") var isImPlay: Boolean = false
) : Serializable
