package app.shared.core.presentation.feature.dallatix.detail.audio

import br.com.velrerix.domain.model.dallatix.Dallatix

/** What the audio player of a sermon plays and shows: the sermon's audio (its stream, else its audio link). */
class DallatixAudioSource(val dallatix: Dallatix) {
    val title: String? get() = dallatix.title
    val author: String? get() = dallatix.author
    val image: String? get() = dallatix.image
    val url: String? get() = dallatix.streamUrl ?: dallatix.urlAudio

    /** The address to play, signed with the SoundCloud [accessToken] when it is a SoundCloud stream. */
    fun streamUrl(accessToken: String?): String? = url?.let {
        if (accessToken.isNullOrEmpty() || !it.contains("soundcloud")) it
        else it + (if (it.contains('?')) "&" else "?") + "oauth_token=" + accessToken
    }
}
