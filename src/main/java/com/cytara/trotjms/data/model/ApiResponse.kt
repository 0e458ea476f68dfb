package com.cytara.trotjms.data.model

import java.io.Serializable
import s2.c_2

object ApiResponse {
    /**
     * Every property has a default, so a no-argument constructor exists. The lists start as
     * mutableListOf(), an ArrayList, which is Serializable.
     */
    data class Rts(
        @c_2("pl") var pl: MutableList<Pls> = mutableListOf(),
        @c_2("err_msg") var err_msg:String =""
    ) : Serializable

    data class Pls(
        @c_2("a") var a: Long =0,
        @c_2("b") var b: String = "",
        @c_2("c") var c: String = "",
        @c_2("d") var d: Long =0,
        @c_2("e") var e: String = "",
        @c_2("f") var f: MutableList<Mls> = mutableListOf()
    ) : Serializable

    data class Mls(
        @c_2("a") var a: Long =0,
        @c_2("b") var b: String = "",
        @c_2("c") var c: String  = "",
        @c_2("d") var d: String= "",
        @c_2("e") var e: String= ""
    ) : Serializable
}
