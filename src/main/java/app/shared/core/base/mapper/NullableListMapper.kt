package app.shared.core.base.mapper

import app.core.mapper.ListMapper
import app.core.mapper.Mapper

/**
 * List mapper for lists read from the network: a null list gives an empty one and null items are skipped.
 */
class NullableListMapper<I, O>(private val mapper: Mapper<I, O>) : ListMapper<I, O> {
    override fun map(input: List<I>?): List<O> = input.orEmpty().filterNotNull().map(mapper::map)
}
