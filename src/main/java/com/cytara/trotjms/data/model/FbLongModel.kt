/*
 * One string and one Long mapped by Gson, defaulting to empty and zero.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FbLongModel(
    @SerializedName("a") var a:String = "",
    @SerializedName("v") var v: Long = 0
) :Serializable
