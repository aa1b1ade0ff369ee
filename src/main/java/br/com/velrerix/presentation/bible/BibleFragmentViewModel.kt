/*
 * Turns a selection of verses into shareable text and runs the share request for the Bible screen.
 * formatVerses only builds a string. share reports progress through shareResult: loading first,
 * then success carrying the result data, or an error. All updates go through postValue, so the IO
 * coroutine can publish them.
 */
package br.com.velrerix.presentation.bible

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.core.base.data.bible.BibleReading
import app.model.share.PreachShareRequest
import app.share.usecase.ShareUseCase
import br.com.velrerix.presentation.model.Resource

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.models.Book
import br.com.velrerix.models.Verse

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

class BibleFragmentViewModel(private val shareUseCase: ShareUseCase) : ViewModel() {

    // share
    private val mutableShareResult = MutableLiveData<Resource<PreachShareRequest?>>()

    val shareResult: LiveData<Resource<PreachShareRequest?>> = mutableShareResult

    private val shareSection = ShareSection.APP

    // methods

    fun formatVerses(verses: List<Verse>, book: Book?): String? {
        val verseTextBuilder = StringBuilder()
        var verseReferenceBuilder: StringBuilder = StringBuilder()

        var previousVerse: Int = 0
        var ranged: Boolean = false

        for (verse in verses) {
            verseTextBuilder.append("${verse.number}. ${verse.text}\n")

            // A zero previousVerse marks the first verse, which starts the reference. Consecutive
            // numbers open or extend a range, and any gap adds a comma-separated entry, so verses
            // 1, 2, 3, 5, 6 yield "1-3, 5-6".
            if (previousVerse == 0) {
                verseReferenceBuilder = StringBuilder(verse.number.toString())
            } else if (verse.number - previousVerse == 1) {
                // For 8, 9, 10 the reference goes from "8" to "8-9", then the trailing "9" is
                // swapped for "10", giving "8-10".
                if (ranged) {
                    // An open range is extended by overwriting its previous end with the new
                    // end.
                    verseReferenceBuilder.replace(verseReferenceBuilder.length - previousVerse.toString().length, verseReferenceBuilder.length, verse.number.toString())
                } else {
                    verseReferenceBuilder.append("-").append(verse.number.toString())
                    ranged = true
                }
            } else {
                verseReferenceBuilder.append(", ").append(verse.number.toString())
                ranged = false
            }

            previousVerse = verse.number
        }

        // An empty list leaves the reference blank, and a null book prints as "null". The chapter
        // comes from BibleReading rather than from the verses.
        return "${verseTextBuilder}\n${book?.book} ${BibleReading.currentChapter()}:$verseReferenceBuilder"
    }

    fun share() {
        mutableShareResult.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val request = PreachShareRequest(1, null, shareSection.value, null, "bible")

            shareUseCase.share(request).apply {
                when (this) {
                    is Result.Success -> {
                        mutableShareResult.postValue(Resource.success(this.data))
                    }
                    is Result.Error -> {
                        // The error carries no detail from the failed Result.
                        mutableShareResult.postValue(Resource.error(Throwable("")))
                    }
                }
            }
        }
    }
}
