package br.com.velrerix.domain.model.live

/** How a live channel is played: a YouTube video or a stream; UNKNOWN when the server doesn't say. */
enum class LiveType {
    UNKNOWN,
    YOUTUBE,
    STREAMING
}
