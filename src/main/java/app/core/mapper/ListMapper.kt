package app.core.mapper

/**
 * Maps a list, possibly null, into a list of mapped items; a null list gives an empty one.
 */
interface ListMapper<in I, out O> : Mapper<List<I>?, List<O>>

fun <I, O> ListMapper(mapper: Mapper<I, O>): ListMapper<I, O> = object : ListMapper<I, O> {
    override fun map(input: List<I>?): List<O> = input.orEmpty().map(mapper::map)
}
