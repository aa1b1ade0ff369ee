package app.shared.core.base.mapper

import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper

/**
 * Applies [mapper] to a present input and maps a null input to null.
 */
class NullableMapper<I, O>(private val mapper: Mapper<I, O>) : EntityMapper<I, O> {
    override fun map(input: I?): O? = input?.let { mapper.map(it) }
}
