package com.cytara.trotjms.data.model

import java.io.Serializable

import s2.c_2

/**
 * duration is kept as a String, not a number; because every parameter is defaulted, Kotlin also
 * generates a no-argument constructor.
 */
data class YtMusicListModel(
    @c_2("type") var type: String = "list",
    @c_2("id") var id: Long = 0,
    @c_2("sort_order") var sort_order: Long = 0,
    @c_2("playlist_id") var playlist_id: String = "",
    @c_2("video_id") var video_id: String = "",
    @c_2("title") var title: String = "",
    @c_2("image") var image: String = "",
    @c_2("duration") var duration: String = "",
    @c_2("is_saved") var is_saved: Boolean = false
) : Serializable
