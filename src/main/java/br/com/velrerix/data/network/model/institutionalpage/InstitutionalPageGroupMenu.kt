package br.com.velrerix.data.network.model.institutionalpage

import com.google.gson.annotations.SerializedName

/** A menu entry of the church's institutional pages: one page, or a group of pages under a title. */
data class InstitutionalPageGroupMenu(
    val id: Int,
    val title: String,
    val url: String?,
    @SerializedName("sub_menus") val subMenus: List<InstitutionalPageGroupMenu>?
) {
    fun hasSubMenu(): Boolean = !subMenus.isNullOrEmpty()
}
