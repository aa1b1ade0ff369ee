package br.com.velrerix.domain.model.download

import java.io.Serializable

/** A download (or sermon) category. */
data class DownloadCategory(val id: Long?, val title: String?, val resourceUri: String?) : Serializable
