/*
 * Both levels share the one ListView: each level swaps in a new ArrayAdapter and a new click
 * listener. The `book` field records which level is showing. The books come from BibleManager only
 * once the Bible is downloaded; otherwise the list is empty. The chapter rows are built from the
 * chosen book's chapter count.
 */
package br.com.velrerix.presentation.bible

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import br.com.velrerix.core.bible.storage.BibleManager
import br.com.velrerix.data.preferences.BiblePreferences
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.Book
import br.com.velrerix.presentation.base.activity.BaseActivity

/**
 * Picks where the Bible reader goes: a book, then one of its chapters, stored in [BiblePreferences] (verse 1) before
 * the screen closes with RESULT_OK. Opened with the extra "pageItem" = 1 it starts at the chapters of the current
 * book. Back from the chapters goes back to the books.
 */
class BibleFilterActivity : BaseActivity() {

    private lateinit var list: ListView
    /**
     * Null while the books show, and the chosen book while its chapters show. onBackPressed reads
     * it to decide whether back returns to the books.
     */
    private var book: Book? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bible_filter_activity)
        configureToolbar(findViewById(R.id.toolbar_default))
        setTitle(R.string.bible_filter_title)
        list = findViewById(R.id.bible_filter_list)
        // The chapter start needs both the extra and a downloaded Bible. Without a download it
        // falls to showBooks, which then lists nothing.
        if (intent.getIntExtra(PAGE_ITEM, 0) == PAGE_CHAPTERS && BibleManager.isDownloaded()) {
            // If the stored abbreviation finds no book, showChapters gets null and shows the books
            // instead.
            showChapters(BibleManager.getBook(BiblePreferences.getBookAbbrev()))
        } else {
            showBooks()
        }
    }

    private fun showBooks() {
        book = null
        val books = if (BibleManager.isDownloaded()) BibleManager.getBooks() else emptyList()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, books.map { it.book })
        list.setOnItemClickListener { _, _, position, _ -> showChapters(books[position]) }
    }

    private fun showChapters(selected: Book?) {
        // `return showBooks()` compiles because showBooks returns Unit, the same type as this
        // method.
        val chosen = selected ?: return showBooks()
        book = chosen
        title = chosen.book
        // Only the size of chosen.chapters is used, so a book with 3 chapters lists rows 1, 2 and
        // 3.
        val chapters = (1..chosen.chapters.size).map { getString(R.string.bible_filter_chapter, it) }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, chapters)
        list.setOnItemClickListener { _, _, position, _ ->
            BiblePreferences.setBookAbbrev(chosen.abbrev)
            // List positions start at 0, so the first row (position 0) stores chapter 1.
            BiblePreferences.setChapter(position + 1)
            BiblePreferences.setVerse(1)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Opened straight at the chapters, there is no book list to return to, so back closes the
        // screen. setTitle restores the title that showChapters replaced with the book name.
        if (book != null && intent.getIntExtra(PAGE_ITEM, 0) != PAGE_CHAPTERS) {
            setTitle(R.string.bible_filter_title)
            showBooks()
        } else {
            super.onBackPressed()
        }
    }

    private companion object {
        const val PAGE_ITEM = "pageItem"
        const val PAGE_CHAPTERS = 1
    }
}
