package com.melmetix.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The SDK's one Gson. No naming policy: fields without @SerializedName keep their Kotlin names.
 */
val gson: Gson = GsonBuilder().create()

fun Any.toJsonString(): String = gson.toJson(this)
