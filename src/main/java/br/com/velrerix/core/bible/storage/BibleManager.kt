/*
 * Stores the downloaded Bible books as one JSON file in the app's files directory and keeps the
 * parsed list in memory. init must run first, because it sets the file that the other calls use.
 * save writes the file and then replaces the cached list, so later reads need no parsing. load
 * parses the file at most once per cache and backs getBook and getBooks.
 */
package br.com.velrerix.core.bible.storage

import android.content.Context
import br.com.velrerix.models.Book
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/** The Bible kept on the device: the books as downloaded, in a file of the app's storage. */
object BibleManager {
    /**
     * File name under the app's files directory; changing it orphans a Bible that is already
     * saved.
     */
    private const val FILE_NAME = "bible.json"
    /**
     * Set only by init; stays null until then.
     */
    private var file: File? = null
    /**
     * In-memory copy of the books, set by save or by the first successful load.
     */
    private var books: List<Book>? = null

    @JvmStatic
    fun init(context: Context) {
        file = File(context.applicationContext.filesDir, FILE_NAME)
        // Clears the cache so the next read goes to the file that init has just set.
        books = null
    }

    @JvmStatic
    fun isDownloaded(): Boolean = file?.exists() == true

    /**
     * A case-insensitive match, so "gn" finds "Gn"; a null or unknown abbrev falls back to the
     * first book, and an empty Bible gives null.
     */
    @JvmStatic
    fun getBook(abbrev: String?): Book? = load().firstOrNull { it.abbrev.equals(abbrev, ignoreCase = true) } ?: load().firstOrNull()

    @JvmStatic
    fun getBooks(): List<Book> = load()

    /** Keeps [books] as the stored Bible. */
    @JvmStatic
    fun save(books: List<Book>) {
        // Before init this throws IllegalStateException and writes nothing.
        val target = checkNotNull(file) { "BibleManager.init was not called" }
        target.writeText(Gson().toJson(books))
        // If writeText throws, this line is skipped and the old cache stays.
        this.books = books
    }

    private fun load(): List<Book> {
        books?.let { return it }
        // With no file, the empty list is not cached, so each call checks the file again.
        val source = file?.takeIf { it.exists() } ?: return listOf()
        // The TypeToken keeps the List<Book> element type, so Gson builds Book objects.
        return Gson().fromJson<List<Book>>(source.readText(), object : TypeToken<List<Book>>() {}.type).also { books = it }
    }
}
