package br.com.velrerix.models

/** An entry of a menu screen: its code, icon, title, the screen it opens, a badge count and whether it stands out. */
data class MenuItem(
    val id: Int,
    val iconRes: Int,
    val title: String,
    val target: Class<*>,
    val badgeCount: Int = 0,
    val highlighted: Boolean = false
)
