package app.model.preach

import app.shared.core.domain.model.dallatix.DallatixPlay
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.dallatix.DallatixSeries

/** The sermon classes under the names the home and use cases give them. */
typealias Preach = Dallatix

typealias PreachSeries = DallatixSeries

/** The play progress a sermon reports. */
typealias FeedbackModel = DallatixPlay
