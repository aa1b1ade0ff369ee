/*
 * Adapts HomeRadio to the Radio interface, turning null fields into empty strings, with token
 * always empty.
 */
package app.home.pro.ui

import br.com.velrerix.models.player.Radio

import app.domain.model.home.HomeRadio

class RadioItem(val entity: HomeRadio) : Radio {
    override val resource: String
        get() = entity.resource ?: ""
    override val token: String
        get() = ""
    override val title: String
        get() = entity.title ?: ""
    override val image: String
        get() = entity.image ?: ""
}
