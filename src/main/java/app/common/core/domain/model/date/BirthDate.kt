package app.common.core.domain.model.date

import app.event.date.EventDate

/** A birth or meeting date: the same value as an [EventDate], which the code passes it as. */
typealias BirthDate = EventDate
