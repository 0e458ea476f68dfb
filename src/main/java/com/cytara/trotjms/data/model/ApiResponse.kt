/*
 * Describes a nested JSON response for Gson: Rts carries a list of Pls plus err_msg, and each Pls
 * carries its own list of Mls.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

object ApiResponse {
    /**
     * Each property has a default, so a key missing from the JSON keeps an empty string, zero or
     * empty list rather than null.
     */
    data class Rts(
        @SerializedName("pl") var pl: MutableList<Pls> = mutableListOf(),
        @SerializedName("err_msg") var err_msg:String =""
    ) : Serializable

    data class Pls(
        @SerializedName("a") var a: Long =0,
        @SerializedName("b") var b: String = "",
        @SerializedName("c") var c: String = "",
        @SerializedName("d") var d: Long =0,
        @SerializedName("e") var e: String = "",
        @SerializedName("f") var f: MutableList<Mls> = mutableListOf()
    ) : Serializable

    data class Mls(
        @SerializedName("a") var a: Long =0,
        @SerializedName("b") var b: String = "",
        @SerializedName("c") var c: String  = "",
        @SerializedName("d") var d: String= "",
        @SerializedName("e") var e: String= ""
    ) : Serializable
}
