package br.com.velrerix.domain.model.smallgroup

import java.io.Serializable

/** A small group of the church (cells area's class; sermons and downloads carry it by name). */
data class SmallGroup(val id: Long?, val name: String?, val description: String?, val resourceUri: String?) : Serializable
