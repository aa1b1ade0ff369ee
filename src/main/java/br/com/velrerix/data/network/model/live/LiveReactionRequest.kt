package br.com.velrerix.data.network.model.live

/** One reaction sent to the server; date as yyyy-MM-dd'T'HH:mm:ss. */
data class LiveReactionRequest(val name: String, val date: String)
