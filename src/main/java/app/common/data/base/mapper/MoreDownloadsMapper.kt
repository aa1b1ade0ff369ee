package app.common.data.base.mapper

import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.shared.core.base.mapper.NullableListMapper

/**
 * Maps a download's nested list (more downloads, categories, preaches) from the network with [mapper].
 */
class MoreDownloadsMapper<I, O>(mapper: Mapper<I, O>) : ListMapper<I, O> by NullableListMapper(mapper)
