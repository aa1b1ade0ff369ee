package br.com.velrerix.domain.event.bible

import br.com.velrerix.models.Book

/** Asks for the Bible to be downloaded (posted on EventBus by the Bible screen). */
class BibleRefreshEvent

/** The Bible is stored; [book] is the book the reader is at (sticky, so a screen that registers later gets it). */
class BibleChapterEvent(val book: Book?)

/** The Bible couldn't be downloaded. */
class BibleDownloadErrorEvent
