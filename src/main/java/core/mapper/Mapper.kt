package core.mapper

/**
 * Converts a value into another form; unlike [app.core.mapper.Mapper] its operation is named convert.
 */
interface Mapper<in I, out O> {
    fun convert(input: I): O
}
