package app.module.core.domain.model.feeling

/** A testimony the person gave with a feeling. */
data class Testimony(val id: Int?, val description: String?)
