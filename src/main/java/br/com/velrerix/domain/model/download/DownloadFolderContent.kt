package br.com.velrerix.domain.model.download

import br.com.velrerix.domain.model.base.PagingState

/** One page of a folder's downloads, with the folders it holds. */
class DownloadFolderContent(val meta: PagingState, val downloads: List<Download>, val folders: List<DownloadFolder>) {
    val pagination: PagingState get() = meta
    val records: List<Download> get() = downloads
    val items: List<Download> get() = downloads
}
