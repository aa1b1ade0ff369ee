package app.shared.core.domain.model.fields

/** How a field validator treats its value: whether an empty one is refused. */
data class ValidateFlags(val isRequired: Boolean = true)
