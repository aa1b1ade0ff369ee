package app.common.data.base.mapper

import app.core.mapper.ListMapper
import app.core.mapper.Mapper

/**
 * Maps a collection by delegating each item to [mapper].
 */
class DelegatingMapper<I, O>(mapper: Mapper<I, O>) : ListMapper<I, O> by ListMapper(mapper)
