/*
 * Predicate contract: implementations return true to keep a given Download.
 */
package app.download.filter

import br.com.velrerix.domain.model.download.Download

interface DownloadFilter {
    fun accept(download: Download): Boolean
}
