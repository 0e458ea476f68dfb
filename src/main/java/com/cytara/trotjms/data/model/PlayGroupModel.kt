package com.cytara.trotjms.data.model

import java.io.Serializable

import s2.c_2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor for this class.
 */
data class PlayGroupModel(
    @c_2("type") var type: String = "list",
    @c_2("id") var id: Long = 0,
    @c_2("video_id") var video_id: String = "",
    @c_2("group_name") var group_name: String = "",
    @c_2("sort_order") var sort_order: Long = 0,
    @c_2("music_count") var music_count: Long = 0,
    @c_2("duration_sum") var duration_sum: Long = 0
) : Serializable
