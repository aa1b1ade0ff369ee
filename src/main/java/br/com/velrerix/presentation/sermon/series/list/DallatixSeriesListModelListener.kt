package br.com.velrerix.presentation.sermon.series.list

import app.smallgroup.sheet.HostStoreProvider
import br.com.velrerix.domain.model.dallatix.Dallatix

/** The screen of a sermon list item: where its sheets open, and told when the person asks to download the sermon. */
interface DallatixSeriesListModelListener {
    fun getHostStoreProvider(): HostStoreProvider

    fun onDownloadRequested(dallatix: Dallatix, position: Int, uniqueId: Int)
}
