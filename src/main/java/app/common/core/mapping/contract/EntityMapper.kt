package app.common.core.mapping.contract

import app.core.mapper.Mapper

/**
 * Maps an optional entity: a null input gives a null output.
 */
interface EntityMapper<in I, out O> : Mapper<I?, O?>
