package app.shared.core.common.mapper

import app.core.mapper.Mapper

/**
 * Maps a list item by item; every [app.core.mapper.ListMapper] is also one.
 */
typealias CollectionMapper<I, O> = Mapper<List<I>, List<O>>
