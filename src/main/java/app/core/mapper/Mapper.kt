package app.core.mapper

/**
 * Converts one model into another, e.g. a network response into a domain entity.
 */
interface Mapper<in I, out O> {
    fun map(input: I): O
}
