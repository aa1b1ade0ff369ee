package br.com.velrerix.core.bible.storage

import br.com.velrerix.data.network.service.BibleService
import br.com.velrerix.data.preferences.BiblePreferences
import br.com.velrerix.domain.event.bible.BibleChapterEvent
import br.com.velrerix.domain.event.bible.BibleDownloadErrorEvent
import br.com.velrerix.domain.event.bible.BibleRefreshEvent
import de.greenrobot.event.EventBus
import kotlinx.coroutines.runBlocking

/**
 * Answers the Bible screen's [BibleRefreshEvent]: downloads the books into [BibleManager] and posts the book the
 * reader is at as a sticky [BibleChapterEvent], or [BibleDownloadErrorEvent] when it fails. It listens once
 * [register]ed; EventBus runs it on a background thread.
 */
class BibleDownloader(private val service: BibleService, private val eventBus: EventBus = EventBus.getDefault()) {

    fun register() {
        if (!eventBus.isRegistered(this)) eventBus.register(this)
    }

    fun unregister() = eventBus.unregister(this)

    fun onEventBackgroundThread(event: BibleRefreshEvent) {
        val books = try {
            runBlocking { service.getBooks() }.takeIf { it.isSuccessful }?.body()?.objects
        } catch (exception: Exception) {
            null
        }
        if (books.isNullOrEmpty()) {
            eventBus.post(BibleDownloadErrorEvent())
            return
        }
        BibleManager.save(books)
        eventBus.postSticky(BibleChapterEvent(BibleManager.getBook(BiblePreferences.getBookAbbrev())))
    }
}
