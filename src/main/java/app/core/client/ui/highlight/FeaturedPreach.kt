package app.core.client.ui.highlight

import app.model.preach.Preach

/** What a tap on a featured preach does. */
interface FeaturedPreachInteractionsListener {
    fun openDallatix(dallatix: Preach)
}

/** The highlighted preach of a screen, as its layout shows it: title, picture and what a tap opens. */
class FeaturedPreach(val preach: Preach, private val listener: FeaturedPreachInteractionsListener) {
    val title: String get() = preach.title.orEmpty()

    val image: String? get() = preach.image

    fun open() = listener.openDallatix(preach)
}
