package br.com.velrerix.presentation.dallatix.pages.dallatix_detail

import br.com.velrerix.domain.model.dallatix.Dallatix

/** What the sermon detail shows of a loaded sermon. */
class DallatixDetailModel(val dallatix: Dallatix) {
    val title: String? get() = dallatix.title
    val author: String? get() = dallatix.authorName
    val description: String? get() = dallatix.description
    val text: String? get() = dallatix.text
    val hasAudio: Boolean get() = !(dallatix.streamUrl ?: dallatix.urlAudio).isNullOrEmpty()
}

/** What the sermon detail was last asked to do. */
enum class DallatixDetailAction { IDLE, ADD_TO_MY_LIST }
