package br.com.velrerix.models.player

/** Something the radio player plays: its stream address ([resource]), access token, title and cover image. */
interface Radio {
    val resource: String
    val token: String
    val title: String
    val image: String
}
