package app.domain.model.live

/** How many reactions of one kind a transmission has. */
data class LiveReactionSummary(val name: String, var total: Int) {
    var count: Int
        get() = total
        set(value) {
            total = value
        }
}
