/*
 * Copies a radio response's id, title, image and url one to one into the domain radio, with no
 * defaults or transformation.
 */
package app.data.mapper.home

import br.com.velrerix.data.network.model.home.HomeRadioResponse
import app.core.mapper.Mapper
import app.domain.model.home.HomeRadio

class HomeRadioMapper : Mapper<HomeRadioResponse, HomeRadio> {
    override fun map(input: HomeRadioResponse): HomeRadio {
        return HomeRadio(
            id = input.id,
            title = input.title,
            image = input.image,
            url = input.url
        )
    }
}
