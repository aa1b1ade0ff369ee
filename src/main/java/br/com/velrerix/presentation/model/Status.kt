package br.com.velrerix.presentation.model

/** The state of a [Resource]; a plain class rather than an enum, so callers handle only the states they need. */
class Status private constructor(private val label: String) {
    override fun toString() = label

    companion object {
        val SUCCESS = Status("SUCCESS")
        val ERROR = Status("ERROR")
        val LOADING = Status("LOADING")
        val EMPTY_RESPONSE = Status("EMPTY_RESPONSE")
        val IDLE = Status("IDLE")
    }
}
