/*
 * Wraps a series entity for display, exposing its title, image URL and category titles joined by
 * commas.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail

import br.com.velrerix.domain.model.dallatix.DallatixSeries

class DallatixSeriesDetailModel(private val entity: DallatixSeries) {

    fun getTitle(): String? {
        return entity.title
    }

    fun getCategories(): String? {
        // A null category list gives null, and a null title becomes empty, so titles "A" and null
        // yield "A, ".
        return entity.categories?.joinToString(", ") { it.title.orEmpty() }
    }

    fun getImageUrl(): String? {
        return entity.imageUrl
    }

    fun getEntity(): DallatixSeries = entity
}
