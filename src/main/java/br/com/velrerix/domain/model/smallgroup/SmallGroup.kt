package br.com.velrerix.domain.model.smallgroup

import java.io.Serializable

/** A small group of the church; content (news, events, lives...) may be meant for some groups only. */
data class SmallGroup(
    val id: Long?,
    val name: String?,
    val description: String?,
    val resourceUri: String?
) : Serializable
