package br.com.velrerix.domain.model.smallgroup

import java.io.Serializable

/** A small group of the church; content names the groups it is for (then only the name is known). */
data class SmallGroup(
    val id: Long?,
    val name: String,
    val description: String?,
    val resourceUri: String?
) : Serializable
