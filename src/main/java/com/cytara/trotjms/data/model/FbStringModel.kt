/*
 * Same shape as FbLongModel, except its second value is a string.
 */
package com.cytara.trotjms.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FbStringModel(
    @SerializedName("a") var a:String = "",
    @SerializedName("v") var v:String = ""
) : Serializable
