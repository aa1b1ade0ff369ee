package br.com.velrerix.domain.model.preach

import java.io.Serializable

/** A category of sermon series. */
data class DallatixCategory(val id: Int?, val title: String?) : Serializable {
    val name: String? get() = title
}
