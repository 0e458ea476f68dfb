package com.cytara.trotjms.data.model

import java.io.Serializable
import s2.c_2

/**
 * Has the same key field a as FbLongModel, but v holds a String that defaults to empty.
 */
data class FbStringModel(
    @c_2("a") var a:String = "",
    @c_2("v") var v:String = ""
) : Serializable
