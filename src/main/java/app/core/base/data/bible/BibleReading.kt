package app.core.base.data.bible

import br.com.velrerix.data.preferences.BiblePreferences

/** Where the reader is in the Bible. */
object BibleReading {
    @JvmStatic
    fun currentChapter(): Int = BiblePreferences.getChapter()
}
