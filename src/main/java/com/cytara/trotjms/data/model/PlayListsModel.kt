package com.cytara.trotjms.data.model

import java.io.Serializable

import s2.c_2

/**
 * Java serialization fails unless the list assigned to playLists is itself Serializable.
 */
data class PlayListsModel(
    @c_2("playLists") var playLists: List<PlayListModel> = ArrayList(),
    @c_2("currentPlayListIdx") var currentPlayListIdx: Int = 0,
    @c_2("currentSecond") var currentSecond: Float = 0f,
    @c_2("isImPlay") var isImPlay: Boolean = false
) : Serializable
