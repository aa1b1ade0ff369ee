package app.shared.core.domain.usecase.dallatix

import app.usecase.dallatix.ObserveDallatixSearch
import app.usecase.dallatix.SubmitFeedback

/** Sends a sermon's play progress: [SubmitFeedback] under the name the play worker gives it. */
typealias UpdateDallatixPlayUseCase = SubmitFeedback

/** The SoundCloud token: [ObserveDallatixSearch] under the name the audio player gives it. */
typealias GetUserSoundcloudAccessToken = ObserveDallatixSearch
