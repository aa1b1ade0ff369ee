package br.com.velrerix.data.network.model.live

/** A batch of reactions sent at once. */
data class LiveReactionPageRequest(val objects: List<LiveReactionRequest>)
