/*
 * Turns each feeling type into its lowercase string key, serving both the core mapper and the app
 * mapper interfaces from one table.
 */
package app.feeling.mapper

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

import core.mapper.Mapper

class FeelingTypeToStringMapper : Mapper<FeelingTypePresentation, String>,
    app.core.mapper.Mapper<FeelingTypePresentation, String> {
    /**
     * map delegates to convert, so both interfaces give the same string for every input.
     */
    override fun map(input: FeelingTypePresentation): String = convert(input)

    override fun convert(input: FeelingTypePresentation): String {
        // The when has no else, so adding an enum constant fails to compile until it gets a key
        // here.
        return when (input) {
            FeelingTypePresentation.ALONE -> "alone"
            FeelingTypePresentation.BLESSED -> "blessed"
            FeelingTypePresentation.CAREFUL -> "careful"
            FeelingTypePresentation.DISTRESSED -> "distressed"
            FeelingTypePresentation.FAITHLESSNESS -> "faithlessness"
            FeelingTypePresentation.HAPPY -> "happy"
            FeelingTypePresentation.SAD -> "sad"
            FeelingTypePresentation.SICK -> "sick"
            FeelingTypePresentation.THANKFUL -> "thankful"
        }
    }
}
