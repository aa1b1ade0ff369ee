package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** A book of the Bible: its name ([book]), abbreviation and chapters. */
data class Book(
    @SerializedName("name") val book: String,
    val abbrev: String,
    val chapters: List<Chapter>
) {
    /** The chapter at [index] (0 is chapter 1), or null past the end. */
    fun getChapter(index: Int): Chapter? = chapters.getOrNull(index)
}

/** A chapter of a book: its verses in order. */
data class Chapter(val verses: List<Verse>)

/** A verse: its number in the chapter and its text. */
data class Verse(val number: Int, val text: String)
