package com.cytara.trotjms.data.model

import java.io.Serializable
import s2.c_2

/**
 * Has the same key field a as FbStringModel, but v holds a Long that defaults to 0.
 */
data class FbLongModel(
    @c_2("a") var a:String = "",
    @c_2("v") var v: Long = 0
) :Serializable
