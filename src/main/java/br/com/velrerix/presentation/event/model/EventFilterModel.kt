package br.com.velrerix.presentation.event.model

import app.event.ticket.model.EventFilterItem

/** A selectable filter of the filter screen (a date, an option or a category card). */
typealias EventFilterModel = EventFilterItem
