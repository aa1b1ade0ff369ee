/*
 * Describes a news category for Gson mapping and Java serialization. Each property is bound to the
 * JSON key of the same name, including snake_case resource_uri.
 */
package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NewsCategory(
    @SerializedName(value = "disabled")
    val disabled: Boolean,
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "resource_uri")
    val resource_uri: String,
    @SerializedName(value = "subgroup")
    val subgroup: String,
) : Serializable
