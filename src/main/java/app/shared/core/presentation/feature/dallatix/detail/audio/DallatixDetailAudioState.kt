package app.shared.core.presentation.feature.dallatix.detail.audio

import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio.DallatixDetailAudioAction

/** An action the audio player is asked to take, with its argument if it has one. */
data class DallatixDetailAudioState(val action: DallatixDetailAudioAction, val value: Any?)
