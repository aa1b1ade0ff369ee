package app.module.core.domain.model.prayer

import app.core.common.domain.model.prayerrequest.PrayerRequest

/** The prayer request under the name the feeling classes give it. */
typealias BrideTor = PrayerRequest
